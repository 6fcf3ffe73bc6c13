/*
 * Snapshots the frequency state of one CPU core, read from its sysfs cpufreq directory, and
 * carries it across processes as a Parcelable. The constructor fixes the directory path from the
 * core id. updateCPUInfo refreshes every frequency and the online flag from the files; until it is
 * called, the getters return 0 and false. writeToParcel and CREATOR write and read the fields in
 * the same order, so the two must change together.
 */
package com.melvabex.batterysaver.saver.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class CPUInfo implements Parcelable {
    /**
     * %1$d formats the first argument as a decimal, so id 2 yields
     * /sys/devices/system/cpu/cpu2/cpufreq.
     */
    private static final String CPU_ROOT = "/sys/devices/system/cpu/cpu%1$d/cpufreq";
    private static final String CPU_MIN_FREQ = "cpuinfo_min_freq";
    private static final String CPU_MAX_FREQ = "cpuinfo_max_freq";
    private static final String SCALE_MIN_FREQ = "scaling_min_freq";
    private static final String SCALE_MAX_FREQ = "scaling_max_freq";
    private static final String CPU_CUR_FREQ = "cpuinfo_cur_freq";
    private static final String SCALE_CUR_FREQ = "scaling_cur_freq";

    private String sysfsRoot;
    private int cpuId;
    private int cpuMinFreq;
    private int cpuMaxFreq;
    private int govMinFreq;
    private int govMaxFreq;
    private int currentFreq;
    private boolean online;

    public CPUInfo(int id) {
        cpuId = id;
        sysfsRoot = String.format(CPU_ROOT, cpuId);
    }

    public int getCpuId() {
        return this.cpuId;
    }

    /**
     * This changes only the id; sysfsRoot keeps the path built from the constructor's id.
     */
    void setCpuId(int cpuId) {
        this.cpuId = cpuId;
    }

    public int getCpuMinFreq() {
        return cpuMinFreq;
    }

    public int getCpuMaxFreq() {
        return cpuMaxFreq;
    }

    public int getGovMinFreq() {
        return govMinFreq;
    }

    public int getGovMaxFreq() {
        return govMaxFreq;
    }

    public int getCurrentFreq() {
        return currentFreq;
    }

    public boolean isOnline() {
        return online;
    }

    public String getSysfsRoot() {
        return sysfsRoot;
    }

    /**
     * Updates cpu freq =====
     * 1. 先读 cpuinfo_cur_freq
     * 2. 读失败读 scaling_cur_freq
     * 3. 当前频率不大于 0, 说明 CPU 处于 offline, 频率清零
     * 4. 读取成功
     * 5. 读取其余 4 个频率
     */
    void updateCPUInfo() {
        //先读 cpuinfo_cur_freq
        try {
            // If cpuinfo_cur_freq cannot be read or parsed, any exception falls back to
            // scaling_cur_freq. A second failure sets the frequency to 0.
            currentFreq = readFreqFromFile(CPU_CUR_FREQ);
        } catch (Exception e) {
            try {
                currentFreq = readFreqFromFile(SCALE_CUR_FREQ);
            } catch (Exception e1) {
                currentFreq = 0;
            }
        }

        // A positive current frequency is taken to mean the core is online, and only then are the
        // four limit files read. Each read has its own try, so one failure leaves only that field
        // at its earlier value.
        if (currentFreq > 0) {
            online = true;
            try {
                cpuMinFreq = readFreqFromFile(CPU_MIN_FREQ);
            } catch (Exception e) {
            }
            try {
                cpuMaxFreq = readFreqFromFile(CPU_MAX_FREQ);
            } catch (Exception e) {
            }
            try {
                govMinFreq = readFreqFromFile(SCALE_MIN_FREQ);
            } catch (Exception e) {
            }
            try {
                govMaxFreq = readFreqFromFile(SCALE_MAX_FREQ);
            } catch (Exception e) {
            }
        } else {
            // A zero or negative reading marks the core offline and clears all five frequencies,
            // so no stale limit from an earlier online read survives.
            currentFreq = 0;
            govMaxFreq = 0;
            govMinFreq = 0;
            cpuMaxFreq = 0;
            cpuMinFreq = 0;
            online = false;
        }
    }

    private int readFreqFromFile(String fullName) throws IOException {
        // Only the first line is parsed. A null line from an empty file, or text with surrounding
        // spaces, makes parseInt throw NumberFormatException, which the callers catch.
        BufferedReader reader = new BufferedReader(new FileReader(new File(sysfsRoot, fullName)));
        String line = reader.readLine();
        reader.close();

        return Integer.parseInt(line);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cpuId);
        dest.writeInt(cpuMinFreq);
        dest.writeInt(cpuMaxFreq);
        dest.writeInt(govMinFreq);
        dest.writeInt(govMaxFreq);
        dest.writeInt(currentFreq);
        // Parcel has no boolean writer used here, so the flag goes out as the int 1 or 0.
        dest.writeInt(online ? 1 : 0);
        dest.writeString(sysfsRoot);
    }

    public static final Creator<CPUInfo> CREATOR = new Creator<CPUInfo>() {
        @Override
        public CPUInfo createFromParcel(Parcel source) {
            // Fields are read back in exactly the order writeToParcel wrote them: the id through
            // the constructor, then the four limits, the current frequency and the flag. sysfsRoot
            // comes last and overwrites the path the constructor built.
            CPUInfo cpuInfo = new CPUInfo(source.readInt());
            cpuInfo.cpuMinFreq = source.readInt();
            cpuInfo.cpuMaxFreq = source.readInt();
            cpuInfo.govMinFreq = source.readInt();
            cpuInfo.govMaxFreq = source.readInt();
            cpuInfo.currentFreq = source.readInt();
            cpuInfo.online = source.readInt() != 0;
            cpuInfo.sysfsRoot = source.readString();
            return cpuInfo;
        }

        @Override
        public CPUInfo[] newArray(int size) {
            return new CPUInfo[size];
        }
    };

    public String toString() {
        // An offline core prints only its id, since its frequencies were cleared to 0.
        if (online) {
            return String.format(
                    "CPUID=%d minFreq=%d maxFreq=%d govMin=%d govMax=%d current=%d",
                    cpuId, cpuMinFreq, cpuMaxFreq, govMinFreq, govMaxFreq, currentFreq);
        } else {
            return String.format("CPUID=%d offline", cpuId);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }
}
