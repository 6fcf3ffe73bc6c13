/*
 * Runs shell commands and reads their standard output line by line. The first run overload scans
 * for a line ending with a given suffix. The second runs top and folds each snapshot's per-process
 * CPU percentages into the shared AppInfoModel map from BaseConfig. Both hold the ShellUtils class
 * lock, so only one command is read at a time.
 */
package com.melvabex.batterysaver.saver.utils;

import android.util.Log;

import com.melvabex.batterysaver.saver.config.BaseConfig;
import com.melvabex.batterysaver.saver.model.AppInfoModel;
import com.melvabex.batterysaver.saver.model.TopModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellUtils {

    public static final String reg = "\\s{1,}";
    public static final String User = "User";
    public static final String System = "System";
    public static final String IOW = "IOW";
    public static final String IRQ = "IRQ";
    public static final String split = "----";

    public static final String[] TOP = new String[]{"/system/bin/top", "-n", "1"};

    /**
     * Returns the first output line that ends with workdirectory, or null when no such line
     * appears or reading fails; the process is destroyed in every case.
     */
    public static synchronized String run(String[] cmd, String workdirectory) {
        String data = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            InputStream in = process.getInputStream();

            BufferedReader read = new BufferedReader(new InputStreamReader(in));
            while ((data = read.readLine()) != null) {
                if (data.endsWith(workdirectory)) {
                    break;
                }
            }
            if (in != null) {
                read.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return data;
    }

    /**
     * 执行shell命令返回String的结果集 目前使用的是最细腻的top
     *
     * @param cmd
     * @return String
     */
    public static String run(String[] cmd) {
        // Locks the same class monitor as the static synchronized overload above. It launches
        // plain top with no arguments, and the loop ends only when readLine returns null or the
        // outer try fails, so the return value is normally null.
        synchronized (ShellUtils.class) {
            String command = "top";
            String data = "";
            try {
                Process process = Runtime.getRuntime().exec(command);
                InputStream in = process.getInputStream();
                BufferedReader read = new BufferedReader(new InputStreamReader(in));
                List<TopModel> topModels = new ArrayList<>();
                List<String> temp = new ArrayList<>();
                Map<String, AppInfoModel> map = BaseConfig.getModelMap();
                while (true) {
                    try {
                        // The map is fetched again on each line while it is null, so rows read
                        // after BaseConfig fills it are still matched.
                        if (map == null) {
                            map = BaseConfig.getModelMap();
                        }
                        data = read.readLine();
                        if (data == null) {
                            break;
                        }
                        // A line containing User marks the start of a new top snapshot, so the
                        // rows collected for the previous snapshot are folded into the map before
                        // the lists are emptied; rows are folded only when the next header
                        // arrives.
                        if (data.contains(User)) {
                            if (topModels.size() > 0) {
                                updateCpuMsg(topModels, map);
                            }
                            topModels.clear();
                            temp.clear();
                        }
                        data = data.trim();
                        if (data.startsWith(User) || data.trim().startsWith("PID")) {
                            continue;
                        }
                        // Each whitespace run is replaced with the split marker, so columns reach
                        // TopModel.getTopModel as a "----"-separated row; rows it cannot parse
                        // return null and are skipped.
                        Pattern p = Pattern.compile(reg);
                        Matcher matcher = p.matcher(data);
                        while (matcher.find()) {
                            data = data.replaceFirst(matcher.group(), split);
                        }
                        Log.i("top command", data);
                        TopModel model = TopModel.getTopModel(data);
                        if (model != null) {
                            topModels.add(model);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                process.destroy();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return data;
        }
    }

    /**
     * 更新每个程序的CPU信息
     *
     * @param topModels
     */
    private static void updateCpuMsg(List<TopModel> topModels, Map<String, AppInfoModel> map) {
        for (int j = 0; j < topModels.size(); j++) {
            TopModel model = topModels.get(j);
            if (map == null) {
                continue;
            }
            // Rows are matched by trimmed process name; processes not present in the map are
            // ignored.
            AppInfoModel infoModel = map.get(model.getName().trim());
            if (infoModel != null) {
                int cpu = Integer.valueOf(model.getCpu().trim().replace("%", ""));
                // A stored value of 0 counts as no reading, so the first sample is kept as is;
                // later samples average with the stored value. Example: stored 10 and new 4 give
                // 7.
                if (infoModel.getCup() != 0) {
                    cpu = (cpu + infoModel.getCup()) / 2;
                }
                infoModel.setCup(cpu);
                map.put(model.getName(), infoModel);
            }
        }
    }


}
