/*
 * Wraps the platform's android.os.BatteryStats class and its nested classes, reached through
 * reflection, in static methods that return plain numbers, maps, arrays or objects. Each level
 * here (the stats class, Counter, Timer, Uid and its Pkg, Serv, Wakelock and Sensor) holds a Class
 * field filled by ClassDef.init, plus pairs of a MethodDef field and a wrapper method of the same
 * name whose first argument is the platform object to call on. Every wrapper first checks that its
 * own Class and MethodDef are non-null, then invokes and returns the result. If either is null or
 * the call throws, numeric wrappers return 0 and object, map or array wrappers return null.
 */
package com.melvabex.batterysaver.saver.utils;

import android.util.ArrayMap;
import android.util.SparseArray;

import com.melvabex.batterysaver.saver.reflection.ClassDef;
import com.melvabex.batterysaver.saver.reflection.MethodDef;
import com.melvabex.batterysaver.saver.reflection.MethodInfo;

public class BatteryStatsM {

    /**
     * The NETWORK codes run from 0 to 3, the WAKE_TYPE codes are 0 and 1, and the CONTROLLER codes
     * run from 0 to 3; no wrapper in this class reads any of them.
     */
    public final static int NETWORK_MOBILE_RX_DATA = 0;
    public final static int NETWORK_MOBILE_TX_DATA = 1;
    public final static int NETWORK_WIFI_RX_DATA = 2;
    public final static int NETWORK_WIFI_TX_DATA = 3;
    public final static int WAKE_TYPE_FULL = 1;
    public final static int WAKE_TYPE_PARTIAL = 0;
    public final static int CONTROLLER_IDLE_TIME = 0;
    public final static int CONTROLLER_RX_TIME = 1;
    public final static int CONTROLLER_TX_TIME = 2;
    public final static int CONTROLLER_POWER_DRAIN = 3;
    /**
     * This runs once, when BatteryStatsM is first initialized, and every top-level wrapper tests
     * it, so a null here makes all of them return their fallback. Naming the field Class does not
     * clash with the type Class<?>, because Java keeps type and variable names apart.
     */
    public static Class<?> Class = ClassDef.init(BatteryStatsM.class, "android.os.BatteryStats");
    /**
     * The annotation lists, in order, the parameter types the wrapper below passes after target:
     * controller, then the info value, both int. The field and the method can share one name
     * because Java keeps field and method names in separate namespaces.
     */
    @MethodInfo({int.class, int.class})
    public static MethodDef<Long> getBluetoothControllerActivity;

    /**
     * The invoke result is unboxed to long. Any exception from the call is swallowed, including
     * the one thrown when a null Long is unboxed, and control falls through to 0. So 0 means
     * either a real zero or a failure, and callers cannot tell which.
     */
    public static long getBluetoothControllerActivity(Object target, int controller, int btActivityCntrlInfoVal) {
        try {
            if (Class != null && getBluetoothControllerActivity != null) {
                return getBluetoothControllerActivity.invoke(target, controller, btActivityCntrlInfoVal);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({long.class, int.class})
    public static MethodDef<Long> getWifiOnTime;

    /**
     * The long is passed as unit and the int as type, which matches the long-then-int order of the
     * annotation.
     */
    public static long getWifiOnTime(Object target, long unit, int type) {
        try {
            if (Class != null && getWifiOnTime != null) {
                return getWifiOnTime.invoke(target, unit, type);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({long.class, int.class})
    public static MethodDef<Long> getGlobalWifiRunningTime;

    public static long getGlobalWifiRunningTime(Object target, long unit, int type) {
        try {
            if (Class != null && getGlobalWifiRunningTime != null) {
                return getGlobalWifiRunningTime.invoke(target, unit, type);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({int.class, long.class, int.class})
    public static MethodDef<Long> getPhoneSignalStrengthTime;

    /**
     * There are three arguments: the int bin first, then the long elapsedRealtime, then the int
     * which. The invoke call must keep the same order as the annotation.
     */
    public static long getPhoneSignalStrengthTime(Object target, int signalStrengthBin, long elapsedRealtime, int which) {
        try {
            if (Class != null && getPhoneSignalStrengthTime != null) {
                return getPhoneSignalStrengthTime.invoke(target, signalStrengthBin, elapsedRealtime, which);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({int.class, long.class, int.class})
    public static MethodDef<Long> getScreenBrightnessTime;

    /**
     * This has the same shape as getPhoneSignalStrengthTime, with the brightness bin as the
     * leading int.
     */
    public static long getScreenBrightnessTime(Object target, int brightnessBin, long elapsedRealtime, int which) {
        try {
            if (Class != null && getScreenBrightnessTime != null) {
                return getScreenBrightnessTime.invoke(target, brightnessBin, elapsedRealtime, which);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({long.class, int.class})
    public static MethodDef<Long> getScreenOnTime;

    public static long getScreenOnTime(Object target, long unit, int type) {
        try {
            if (Class != null && getScreenOnTime != null) {
                return getScreenOnTime.invoke(target, unit, type);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({long.class, int.class})
    public static MethodDef<Long> getPhoneOnTime;

    public static long getPhoneOnTime(Object target, long unit, int type) {
        try {
            if (Class != null && getPhoneOnTime != null) {
                return getPhoneOnTime.invoke(target, unit, type);
            }
        } catch (Exception e) {}
        return 0;
    }

    //SparseArray<? extends Uid>
    public static MethodDef<SparseArray> getUidStats;

    /**
     * There is no annotation on the field because nothing is passed beyond target. The fallback is
     * null, not an empty array, so callers must null-check before iterating. The raw SparseArray
     * type hands elements back as Object.
     */
    public static SparseArray getUidStats(Object target) {
        try {
            if (Class != null && getUidStats != null) {
                return getUidStats.invoke(target);
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * A single parameter type can be written without braces, since annotation syntax accepts one
     * value for a one-element array.
     */
    @MethodInfo(long.class)
    public static MethodDef<Long> getBatteryUptime;

    public static long getBatteryUptime(Object target, long unit) {
        try {
            if (Class != null && getBatteryUptime != null) {
                return getBatteryUptime.invoke(target, unit);
            }
        } catch (Exception e) {}
        return 0;
    }

    @MethodInfo({long.class, int.class})
    public static MethodDef<Long> computeBatteryRealtime;

    /**
     * As with every long wrapper, a missing Class or MethodDef skips the call entirely and yields
     * 0 without throwing.
     */
    public static long computeBatteryRealtime(Object target, long unit, int type) {
        try {
            if (Class != null && computeBatteryRealtime != null) {
                return computeBatteryRealtime.invoke(target, unit, type);
            }
        } catch (Exception e) {}
        return 0;
    }

    /**
     * Its own Class field shadows BatteryStatsM.Class, so the check in getCountLocked tests
     * whether the Counter class resolved, not the outer class.
     */
    public static class Counter {
        /**
         * The $ separator is the binary-name form for a nested class, here Counter inside
         * BatteryStats.
         */
        public static Class<?> Class = ClassDef.init(Counter.class, "android.os.BatteryStats$Counter");

        public static MethodDef<Integer> getCountLocked;

        public static int getCountLocked(Object target, int which) {
            try {
                if (Class != null && getCountLocked != null) {
                    return getCountLocked.invoke(target, which);
                }
            } catch (Exception e) {}
            return 0;
        }
    }

    /**
     * Both Timer wrappers take which as their last argument, and getTotalTimeLocked also passes a
     * long unit before it. Both fall back to 0.
     */
    public static class Timer {
        public static Class<?> Class = ClassDef.init(Timer.class, "android.os.BatteryStats$Timer");

        @MethodInfo(int.class)
        public static MethodDef<Integer> getCountLocked;

        public static int getCountLocked(Object target, int which) {
            try {
                if (Class != null && getCountLocked != null) {
                    return getCountLocked.invoke(target, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo({long.class, int.class})
        public static MethodDef<Long> getTotalTimeLocked;

        public static long getTotalTimeLocked(Object target, long unit, int which) {
            try {
                if (Class != null && getTotalTimeLocked != null) {
                    return getTotalTimeLocked.invoke(target, unit, which);
                }
            } catch (Exception e) {}
            return 0;
        }
    }

    public static class Uid {
        /**
         * Like the other nested classes, this Class field shadows the outer one, so every Uid
         * wrapper below depends only on whether the Uid class resolved.
         */
        public static Class<?> Class = ClassDef.init(Uid.class, "android.os.BatteryStats$Uid");
        //SparseArray<? extends Sensor>
        public static MethodDef<SparseArray> getSensorStats;

        /**
         * This returns null on failure, like every wrapper here that returns a collection.
         */
        public static SparseArray getSensorStats(Object target) {
            try {
                if (Class != null && getSensorStats != null) {
                    return getSensorStats.invoke(target);
                }
            } catch (Exception e) {}
            return null;
        }


        @MethodInfo({long.class, int.class})
        public static MethodDef<Long> getWifiRunningTime;

        public static long getWifiRunningTime(Object target, long unit, int which) {
            try {
                if (Class != null && getWifiRunningTime != null) {
                    return getWifiRunningTime.invoke(target, unit, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo(int.class)
        public static MethodDef<Long> getMobileRadioActiveTime;

        /**
         * The single int type is the only value passed after target, matching the one-element
         * annotation.
         */
        public static long getMobileRadioActiveTime(Object target, int type) {
            try {
                if (Class != null && getMobileRadioActiveTime != null) {
                    return getMobileRadioActiveTime.invoke(target, type);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo(int.class)
        public static MethodDef<Integer> getMobileRadioActiveCount;

        /**
         * It returns int because its MethodDef is typed Integer, and the fallback is 0.
         */
        public static int getMobileRadioActiveCount(Object target, int type) {
            try {
                if (Class != null && getMobileRadioActiveCount != null) {
                    return getMobileRadioActiveCount.invoke(target, type);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo({int.class, int.class})
        public static MethodDef<Long> getNetworkActivityBytes;

        /**
         * Two int arguments are passed in order, type then which.
         */
        public static long getNetworkActivityBytes(Object target, int type, int which) {
            try {
                if (Class != null && getNetworkActivityBytes != null) {
                    return getNetworkActivityBytes.invoke(target, type, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        public static MethodDef<ArrayMap<String, ?>> getWakelockStats;

        /**
         * The map is keyed by String, with values of unknown type, and it is null on failure, so
         * check for null before looking up keys.
         */
        public static ArrayMap<String, ?> getWakelockStats(Object target) {
            try {
                if (Class != null && getWakelockStats != null) {
                    return getWakelockStats.invoke(target);
                }
            } catch (Exception e) {}
            return null;
        }

        public static MethodDef<ArrayMap<String, ?>> getPackageStats;

        public static ArrayMap<String, ?> getPackageStats(Object target) {
            try {
                if (Class != null && getPackageStats != null) {
                    return getPackageStats.invoke(target);
                }
            } catch (Exception e) {}
            return null;
        }

        @MethodInfo(int.class)
        public static MethodDef<Long> getCpuPowerMaUs;

        public static long getCpuPowerMaUs(Object target, int which) {
            try {
                if (Class != null && getCpuPowerMaUs != null) {
                    return getCpuPowerMaUs.invoke(target, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        public static MethodDef<Integer> getUid;

        /**
         * A fallback of 0 cannot be told apart from a real uid of 0, which on Linux is root, so
         * the result cannot signal failure.
         */
        public static int getUid(Object target) {
            try {
                if (Class != null && getUid != null) {
                    return getUid.invoke(target);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo(int.class)
        public static MethodDef<Long> getUserCpuTimeUs;

        public static long getUserCpuTimeUs(Object target, int which) {
            try {
                if (Class != null && getUserCpuTimeUs != null) {
                    return getUserCpuTimeUs.invoke(target, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        @MethodInfo(int.class)
        public static MethodDef<Long> getSystemCpuTimeUs;

        public static long getSystemCpuTimeUs(Object target, int which) {
            try {
                if (Class != null && getSystemCpuTimeUs != null) {
                    return getSystemCpuTimeUs.invoke(target, which);
                }
            } catch (Exception e) {}
            return 0;
        }

        public static class Pkg {
            /**
             * Two $ separators name the class nested two levels down. Both Pkg wrappers return a
             * String-keyed map, or null.
             */
            public static Class<?> Class = ClassDef.init(Pkg.class, "android.os.BatteryStats$Uid$Pkg");

            public static MethodDef<ArrayMap<String, ?>> getWakeupAlarmStats;

            public static ArrayMap<String, ?> getWakeupAlarmStats(Object target) {
                try {
                    if (Class != null && getWakeupAlarmStats != null) {
                        return getWakeupAlarmStats.invoke(target);
                    }
                } catch (Exception e) {}
                return null;
            }

            public static MethodDef<ArrayMap<String, ?>> getServiceStats;

            public static ArrayMap<String, ?> getServiceStats(Object target) {
                try {
                    if (Class != null && getServiceStats != null) {
                        return getServiceStats.invoke(target);
                    }
                } catch (Exception e) {}
                return null;
            }

            public static class Serv {
                /**
                 * This sits three levels deep. getStartTime passes unit then which, while
                 * getStarts passes only which.
                 */
                public static Class<?> Class = ClassDef.init(Serv.class, "android.os.BatteryStats$Uid$Pkg$Serv");

                @MethodInfo({long.class, int.class})
                public static MethodDef<Long> getStartTime;

                public static long getStartTime(Object target, long unit, int which) {
                    try {
                        if (Class != null && getStartTime != null) {
                            return getStartTime.invoke(target, unit, which);
                        }
                    } catch (Exception e) {}
                    return 0;
                }

                @MethodInfo(int.class)
                public static MethodDef<Integer> getStarts;

                public static int getStarts(Object target, int which) {
                    try {
                        if (Class != null && getStarts != null) {
                            return getStarts.invoke(target, which);
                        }
                    } catch (Exception e) {}
                    return 0;
                }
            }
        }

        public static class Wakelock {
            public static Class<?> Class = ClassDef.init(Wakelock.class, "android.os.BatteryStats$Uid$Wakelock");

            @MethodInfo(int.class)
            public static MethodDef<Object> getWakeTime;

            /**
             * The result is a bare Object, since the MethodDef is typed Object, or null on
             * failure. Nothing here checks what kind of object comes back.
             */
            public static Object getWakeTime(Object target, int which) {
                try {
                    if (Class != null && getWakeTime != null) {
                        return getWakeTime.invoke(target, which);
                    }
                } catch (Exception e) {}
                return null;
            }
        }

        public static class Sensor {
            public static Class<?> Class = ClassDef.init(Sensor.class, "android.os.BatteryStats$Uid$Sensor");

            /**
             * GPS holds -10000, and no wrapper in this class reads it.
             */
            public static final int GPS = -10000;

            public static MethodDef<Integer> getHandle;

            /**
             * It returns 0 on failure, which cannot be told apart from a real handle of 0.
             */
            public static int getHandle(Object target) {
                try {
                    if (Class != null && getHandle != null) {
                        return getHandle.invoke(target);
                    }
                } catch (Exception e) {}
                return 0;
            }

            public static MethodDef<Object> getSensorTime;

            /**
             * Like getWakeTime, this returns a bare Object, or null.
             */
            public static Object getSensorTime(Object target) {
                try {
                    if (Class != null && getSensorTime != null) {
                        return getSensorTime.invoke(target);
                    }
                } catch (Exception e) {}
                return null;
            }
        }
    }

}
