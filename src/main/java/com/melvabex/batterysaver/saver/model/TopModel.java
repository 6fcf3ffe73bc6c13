/*
 * Parses one line of top output into its CPU percentage column and its process name.
 */
package com.melvabex.batterysaver.saver.model;

import com.melvabex.batterysaver.saver.utils.ShellUtils;

/**
 * top 命令的一行: PID PR CPU% S #THR VSS RSS [PCY] UID Name
 */
public class TopModel {
    private String cpu;
    private String name;

    public static TopModel getTopModel(String line) {
        String[] columns = line.split(ShellUtils.split);
        // Header and blank lines are rejected: fewer than 9 columns, or a third column without %,
        // gives null.
        if (columns.length < 9 || !columns[2].endsWith("%")) {
            return null;
        }
        TopModel model = new TopModel();
        model.cpu = columns[2];
        // Taking the last column finds the name whether or not the optional PCY column is present.
        model.name = columns[columns.length - 1];
        return model;
    }

    public String getCpu() {
        return cpu;
    }

    public String getName() {
        return name;
    }
}
