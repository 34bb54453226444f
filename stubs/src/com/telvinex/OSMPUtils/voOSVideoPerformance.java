package com.telvinex.OSMPUtils;

/*
 * Stand-in for the native player SDK's voOSVideoPerformance (com.telvinex.OSMPUtils.voOSVideoPerformance, not in the tree): video performance counters.
 */
public interface voOSVideoPerformance {
    int LastTime();

    int SourceTimeNum();

    int CodecTimeNum();

    int RenderTimeNum();

    int JitterNum();

    int CPULoad();
}
