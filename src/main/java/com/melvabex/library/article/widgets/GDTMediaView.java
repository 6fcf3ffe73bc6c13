/*
 * Shows a single native video ad inside a frame layout and tells the caller's VideoListener when
 * it is done with the view. Construction inflates the layout, builds the ad manager with its
 * callback and starts a request straight away. The SDK callbacks share the fields mAD and
 * mMediaView: the first returned ad is bound to the media view, reported as exposed, made
 * clickable and played once ready. An empty result, a non-video ad and onNoAD all end in
 * onVideoComplete, the same call made when playback finishes.
 */
package com.melvabex.library.article.widgets;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.library.R;
import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.melvabex.library.article.internal.VideoListener;

import java.util.List;

public class GDTMediaView extends FrameLayout {

    private Context context;
    /**
     * The caller's hook, told when the ad run is over, either because playback ended or because no
     * playable ad came back.
     */
    private VideoListener videoListener;
    private NativeMediaAD mADManager;
    private NativeMediaADData mAD;
    private MediaView mMediaView;

    public GDTMediaView(Context context, VideoListener videoListener) {
        this(context, videoListener, null);
    }

    /**
     * Both constructors end in init, so a new view starts an ad request at once. The listener must
     * be non-null, since the callbacks call it without a check.
     */
    public GDTMediaView(Context context, VideoListener videoListener, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.videoListener = videoListener;
        this.init();
    }

    /**
     * The media view must be found before the manager is built and the load starts, because
     * onADLoaded binds the ad to mMediaView.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_medio, this);
        mMediaView = findViewById(R.id.gdt_mediaview);
        initNativeVideoAD();
        loadAD();

    }

    private void initNativeVideoAD() {
        NativeMediaAD.NativeMediaADListener listener = new NativeMediaAD.NativeMediaADListener() {

            @Override
            public void onADLoaded(List<NativeMediaADData> ads) {
                Log.d("haha", "ads.size=" + ads.size());
                if(ads.size() > 0){
                    // Only the first ad in the list is used.
                    mAD = ads.get(0);
                    if (mAD.isVideoAD()) {
                        Log.d("haha", "isVideoAD");
                        // The exposure report follows the bind, so it refers to the view the ad
                        // now drives.
                        mAD.bindView(mMediaView, true);
                        mAD.onExposured(mMediaView);
                        mMediaView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 调用SDK onClicked接口
                                mAD.onClicked(v);
                            }
                        });
                        mAD.setMediaListener(new MediaListener() {
                            @Override
                            public void onVideoReady() {
                                // Playback starts as soon as the SDK reports the video ready, with
                                // no user action.
                                mAD.play();
                            }

                            @Override
                            public void onADClicked() {

                            }

                            @Override
                            public void onVideoStart() {

                            }

                            @Override
                            public void onVideoStop() {

                            }

                            @Override
                            public void onVideoError() {

                            }

                            @Override
                            public void onVideoReplay() {

                            }

                            @Override
                            public void onVideoComplete() {
                                videoListener.onVideoComplete();
                            }
                        });
                    } else {
                        Log.d("haha", "!isVideoAD");
                        // A non-video ad is not shown, and the caller is told to move on as if the
                        // video had ended.
                        videoListener.onVideoComplete();
                    }
                }else{
                    videoListener.onVideoComplete();
                }
            }

            @Override
            public void onNoAD(int errorCode) {
                Log.d("haha", "code=" + errorCode);
                videoListener.onVideoComplete();
            }

            @Override
            public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
                if (nativeMediaADData != null) {
                    if (nativeMediaADData.equals(mAD)) {

                    }
                }
            }
        };
        // The app and placement ids come from the default shared preferences under these keys, so
        // they must be stored there before this view is created.
        String APPID = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "GDT_APP_ID", "");
        String VIDEOID = PreferenceManager.getDefaultSharedPreferences(context).getString(
                "GDT_VIDEO_ID", "");
        mADManager = new NativeMediaAD(context, APPID, VIDEOID, listener);
        // Landing pages open in the system browser, and app downloads start without a confirmation
        // prompt.
        mADManager.setBrowserType(BrowserType.Sys);
        mADManager.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
    }

    private void loadAD() {
        if (mADManager != null) {
            try {
                // Requests ads with a count of three; results arrive later through onADLoaded or
                // onNoAD.
                mADManager.loadAD(3);
            } catch (Exception e) {
            }
        }
    }
}
