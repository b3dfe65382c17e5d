/*
 * Static helpers for a sensor's extension string, keyed by FREQUENCY_TYPE and IS_SUPPORT_UTC. The
 * reader passes a raw string to a_2.a, and each setter passes the sensor's current extension
 * string, a label, a key and a value to a_2.a, then stores the returned string back on the sensor.
 */
package com.huawei.wearengine.utils.json;

import com.huawei.wearengine.common.a_2;
import com.huawei.wearengine.sensor.Frequency;
import com.huawei.wearengine.sensor.Sensor;

public class SensorJsonUtil {

    public static final String FREQUENCY_TYPE = "FrequencyType";

    public static final String SUPPORT_FREQUENCY_LIST = "SupportFrequencyList";

    public static final String IS_SUPPORT_UTC = "isSupportUTC";

    /**
     * Private so that the class is used only through its static methods.
     */
    private SensorJsonUtil() {
    }

    /**
     * 获取传感器扩展字段中的可达到的最大频率
     *
     * @return 可达到的最大频率
     */
    public static int getFrequencyType(String extendJson) {
        // Frequency.FREQUENCY_MID (2) is passed as the final argument, after the key.
        return a_2.a(extendJson, "getFrequencyType", FREQUENCY_TYPE, Frequency.FREQUENCY_MID);
    }

    /**
     * 设置传感器扩展字段中的可达到的最大频率
     *
     * @param sensor sensor对象
     * @param frequencyType 可达到的最大频率
     */
    public static void setFrequencyType(Sensor sensor, int frequencyType) {
            // A null sensor is ignored, so nothing is read or written.
            if (sensor == null) {
                return;
            }
            String json = a_2.a(sensor.getExtendJson(), "setFrequencyType", FREQUENCY_TYPE, frequencyType);
            sensor.setExtendJson(json);
    }


    /**
     * Sensor是否支持utc时间
     *
     * @param sensor sensor对象
     * @param isSupportUTC 是否支持utc时间
     */
    public static void setIsSupportUtc(Sensor sensor, boolean isSupportUTC) {
        if (sensor == null) {
            return;
        }
        String json = a_2.a(sensor.getExtendJson(), "setIsSupportUTC", IS_SUPPORT_UTC, isSupportUTC);
        sensor.setExtendJson(json);
    }
}
