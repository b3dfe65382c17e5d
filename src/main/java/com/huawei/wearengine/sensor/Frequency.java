package com.huawei.wearengine.sensor;

/**
 * 传感器频率注册信息封装类
 */
public class Frequency {
    /** 传感器扩展字段名称, 获取传感器数据可达到的最大频率 */
    public static final String SENSOR_SUPPORT_FREQUENCY = "FrequencyType";

    /** 传感器扩展字段名称, 用户查询传感器实际上报数据时间间隔 */
    public static final String SENSOR_ACQ_FREQUENCY = "AcqFrequency";

    /** 传感器扩展字段名称, 用户设置传感器应用监听数据时间间隔 */
    public static final String SENSOR_REP_PERIOD = "RepPeriod";

    /** 可达到的最大频率, 高频 */
    public static final int FREQUENCY_HIGH = 1;

    /** 可达到的最大频率, 中频 */
    public static final int FREQUENCY_MID = 2;

    private int acqFrequency;

    private int frequencyType;

    private int repPeriod;

    /**
     * 获取实际上报数据时间间隔
     *
     * @return 实际上报数据时间间隔
     */
    public int getAcqFrequency() {
        return acqFrequency;
    }

    /**
     * 获取可达到的最大频率
     *
     * @return 可达到的最大频率
     */
    public int getFrequencyType() {
        return frequencyType;
    }

    /**
     * 获取传感器监听时间间隔
     *
     * @return 传感器监听时间间隔
     */
    public int getRepPeriod() {
        return repPeriod;
    }

    /**
     * 设置实际上报数据时间间隔
     *
     * @param acqFrequency 实际上报数据时间间隔
     */
    public void setAcqFrequency(int acqFrequency) {
        this.acqFrequency = acqFrequency;
    }

    /**
     * 设置传感器可达到的最大频率
     *
     * @param frequencyType 传感器可达到的最大频率
     */
    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    /**
     * 设置传感器监听时间间隔
     *
     * @param repPeriod 传感器监听时间间隔
     */
    public void setRepPeriod(int repPeriod) {
        this.repPeriod = repPeriod;
    }
}
