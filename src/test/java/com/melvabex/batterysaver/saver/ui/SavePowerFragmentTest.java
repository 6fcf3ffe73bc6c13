/*
 * Checks the save-power page of MainActivity: battery facts and the charging ripple from battery
 * broadcasts, the three top user apps, and the quick tiles for airplane mode, Bluetooth, Wi-Fi,
 * brightness, ringer and vibrate. Each test prepares system state through Robolectric shadows or
 * settings before start() builds the activity, because the tiles read that state at start. Tiles
 * are tapped through tap() and their icons read back as resource ids. Where a shadow does not
 * announce a change, the test sends the broadcast itself.
 */
package com.melvabex.batterysaver.saver.ui;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.batterysaver.Harness;
import com.melvabex.batterysaver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavePowerFragmentTest {

    /**
     * The Robolectric application, used here for system services, settings and broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private MainActivity main;
    private View page;

    @Before
    public void setUp() {
        Pages.reset();
    }

    /**
     * Builds MainActivity and keeps its save-power page. Call it only after system state has been
     * set up.
     */
    private void start() throws InterruptedException {
        main = Pages.main();
        page = Pages.page(main, SavePowerFragment.class);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the tile image was created from, using Robolectric's drawable
     * shadow.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean box(int id) {
        return ((CheckBox) page.findViewById(id)).isChecked();
    }

    /**
     * Pumps for 100 ms after the click so the work the click posts runs before the assertions.
     */
    private void tap(int id) throws InterruptedException {
        page.findViewById(id).performClick();
        Harness.pump(100);
    }

    @Test
    public void batteryBroadcastShowsFactsRippleAndTopApps() throws Exception {
        // Three user apps and one app flagged as a system app; only the user apps may appear among
        // the top three.
        Pages.install("com.example.maps", "Maps", false);
        Pages.install("com.example.chat", "Chat", false);
        Pages.install("com.example.game", "Game", false);
        Pages.install("com.android.phone", "Phone", true);
        start();
        Harness.battery(80, 0);
        Harness.pump(4000);
        // Reads five fact fields in a fixed order and compares them as one list. The use time
        // equals the mode page's default estimate at 80%.
        assertEquals(Arrays.asList("80%", "31.2℃", "4.01V", "Li-ion", "16小时19分钟"), Arrays.asList(text(R.id.battery_degree),
                text(R.id.temperature), text(R.id.power_voltage), text(R.id.power_type), text(R.id.use_time)));
        // Unplugged hides the ripple. A USB plug value shows it at once, without pumping.
        assertEquals(View.GONE, page.findViewById(R.id.waterwave_view).getVisibility());
        Harness.battery(80, BatteryManager.BATTERY_PLUGGED_USB);
        assertEquals(View.VISIBLE, page.findViewById(R.id.waterwave_view).getVisibility());
        // The top apps are filled in asynchronously and in any order, so the names are compared as
        // sets until they match.
        Harness.until(() -> new HashSet<>(Arrays.asList("Maps", "Chat", "Game")).equals(
                new HashSet<>(Arrays.asList(text(R.id.appname1), text(R.id.appname2), text(R.id.appname3)))));
    }

    @Test
    public void tilesFollowSystemStateAtStartAndBluetoothTileSwitchesIt() throws Exception {
        // read through Settings.System, which Android (not Robolectric) forwards to Settings.Global
        Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        // Bluetooth is enabled before start so the tile begins in its on state.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        start();
        assertEquals(R.drawable.settings_app_airplan_on, icon(R.id.airplan));
        assertTrue(box(R.id.airplan_text));
        assertEquals(R.drawable.bluetooth_on, icon(R.id.bluetooth));
        // The first tap turns the adapter off and the second turns it back on. The broadcast
        // carries whatever state the adapter reports after each tap.
        for (int expected : new int[]{R.drawable.bluetooth_off, R.drawable.bluetooth_on}) {
            tap(R.id.bluetooth_container);
            // the system announces the adapter's new state
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState()));
            Harness.pump(100);
            assertEquals(expected, icon(R.id.bluetooth));
            assertEquals(expected == R.drawable.bluetooth_on, box(R.id.bluetooth_text));
        }
    }

    @Test
    public void bluetoothTileIsOffWithoutBluetooth() throws Exception {
        // With no Bluetooth support at all, the tile must show off and unchecked.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        assertEquals(R.drawable.bluetooth_off, icon(R.id.bluetooth));
        assertFalse(box(R.id.bluetooth_text));
    }

    @Test
    public void wifiTileSwitchesWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on before start, so the two taps turn it off and then on.
        wifi.setWifiEnabled(true);
        start();
        for (boolean on : new boolean[]{false, true}) {
            tap(R.id.wifi_container);
            assertEquals(on, wifi.isWifiEnabled());
            // Robolectric's WifiManager does not announce the change as the system does
            app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
            Harness.pump(100);
            assertEquals(on ? R.drawable.wifi_on : R.drawable.wifi_off, icon(R.id.wifi));
            assertEquals(on, box(R.id.wifi_text));
        }
    }

    @Test
    public void brightnessTileSteps10To50To100ToAutoTo10() throws Exception {
        start();
        // Each row holds the brightness the tap should write and the expected icon. From the start
        // state the taps cycle 25, 125, 255, automatic and back to 25; 0 marks the automatic step.
        int[][] steps = {{25, R.drawable.screen_light10}, {125, R.drawable.screen_light50},
                {255, R.drawable.screen_light100}, {0, R.drawable.screen_light_auto}, {25, R.drawable.screen_light10}};
        for (int[] step : steps) {
            tap(R.id.screen_light_container);
            boolean auto = step[0] == 0;
            // The mode is read with manual as the default, so an unset mode counts as manual.
            assertEquals(auto ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                    Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                            Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL));
            if (!auto) {
                assertEquals(step[0], Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            }
            // Window brightness is the setting scaled to 0..1, for example 125 / 255 ≈ 0.49. In
            // automatic mode it must be BRIGHTNESS_OVERRIDE_NONE, which leaves brightness to the
            // system.
            assertEquals(auto ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : step[0] / 255f,
                    main.getWindow().getAttributes().screenBrightness, 0.001f);
            assertEquals(step[1], icon(R.id.screen_light));
        }
    }

    @Test
    public void ringerTileSwitchesSilentAndNormal() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The ringer starts in normal mode, so the first tap goes to silent and the second goes
        // back.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        start();
        tap(R.id.volume_container);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(R.drawable.ring_mode_silent_on, icon(R.id.volume));
        tap(R.id.volume_container);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.ring_mode_silent_off, icon(R.id.volume));
    }

    @Test
    public void vibrateTileSwitchesVibrateOtherTilesOpenTheirSystemSettings() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        start();
        tap(R.id.vibrate_container);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(R.drawable.settings_app_vibrate_on, icon(R.id.vibrate));
        assertTrue(box(R.id.vibrate_text));
        tap(R.id.vibrate_container);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(R.drawable.settings_app_vibrate_off, icon(R.id.vibrate));

        // tiles[i] must open the system settings screen with the action in screens[i].
        int[] tiles = {R.id.airplan_container, R.id.mobile_data_container, R.id.gps_container};
        String[] screens = {Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS,
                Settings.ACTION_LOCATION_SOURCE_SETTINGS};
        for (int i = 0; i < tiles.length; i++) {
            tap(tiles[i]);
            // getNextStartedActivity consumes each intent, so every pass sees only its own tile's
            // start.
            assertEquals(screens[i], shadowOf(main).getNextStartedActivity().getAction());
        }
    }
}
