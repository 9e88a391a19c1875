/*
 * Maps numeric guidance ids to display phrases through fixed string tables, where each id is
 * simply an array index. The tables cover turn actions, guidance actions, road types and road
 * grades in Chinese and English variants, plus a Chinese-only road form table. The two public
 * lookups read the Chinese turn and guidance tables, check the id against the table length, and
 * fall back to an empty string. Shown code never writes to the tables after class initialisation,
 * so the lookups keep no state between calls and need no particular call order.
 */
package com.autonavi.guide;

/**
 * Every table that has both a Cn and an En variant gives them equal lengths (15 turn, 74 guide, 4
 * road type, 11 road grade entries), and position i in either variant describes the same id. Road
 * form names (17 entries) exist only in Chinese. All tables are package-visible static arrays and
 * every entry is a string literal, so a lookup never yields null. Any new id must be appended at
 * its index in both variants of a pair, or the variants stop lining up.
 */
public final class RoadText {

    /**
     * Turn names Cn mainly used in guide
     */
    static final String[] turnNamesCn = {
            "",                     // <0>
            "左转",     // <1> Turn Left
            "右转",    // <2> Turn Right
            "向左前方行驶",    // <3> Left and Turn
            "向右前方行驶",   // <4> Right and Turn
            "向左后方行驶",   // <5> Left and Left
            "向右后方行驶",  // <6> Right and Right
            "左转调头",    // <7> U-Turn From Left
            "直行",      // <8> 直行
            "靠左",    // <9> Keep Left
            "靠右",   // <10> Keep Right
            "进入环岛",   // <11> 进入环岛
            "离开环岛",    // <12> 离开环岛
            "减速行驶",    // <13>
            "直行",      // <14> 直行
    };

    /**
     * Turn names En mainly used in guide
     */
    static final String[] turnNamesEn = {
            "",                   // <0>
            "Turn Left",        // <1> Turn Left
            "Turn Right",       // <2> Turn Right
            "Left and Turn",    // <3> Left and Turn
            "Right and Turn",   // <4> Right and Turn
            "Left and Left",    // <5> Left and Left
            "Right and Right",  // <6> Right and Right
            "U-Turn From Left", // <7> U-Turn From Left
            "Go Straight",      // <8> 直行
            "Keep Left",        // <9> Keep Left
            "Keep Right",       // <10> Keep Right
            "Enter Roundabout", // <11> 进入环岛
            "Leave Roundabout", // <12> 离开环岛
            "Slow Down",        // <13> 减速行驶
            "Go Straight",      // <14> 直行
    };

    /**
     * Guide names Cn mainly used in guide
     */
    static final String[] guideNamesCn = {
            "",                          // <0>
            "进入主路",                    // <1>
            "进入辅路",                   // <2>
            "进入高速",                   // <3>
            "进入匝道",                   // <4>
            "进入隧道",                   // <5>
            "进入中间岔道",                   // <6>
            "进入右岔路",                   // <7>
            "进入左岔路",                   // <8>
            "进入右转专用道",                   // <9>
            "进入左转专用道",                   // <10>
            "进入中间道路",                   // <11>
            "进入右侧道路",                   // <12>
            "进入左侧道路",                   // <13>
            "靠右行驶进入辅路",                   // <14>
            "靠左行驶进入辅路",                   // <15>
            "靠右行驶进入主路",                   // <16>
            "靠左行驶进入主路",                   // <17>
            "靠右行驶进入右转专用道",                   // <18>
            "",                      // <19>
            "",                     // <20>
            "",                      // <21>
            "",                     // <22>
            "沿当前道路行驶",                   // <23>
            "沿辅路行驶",                   // <24>
            "沿主路行驶",                   // <25>
            "",                    // <26>
            "",                    // <27>
            "",                    // <28>
            "",                    // <29>
            "",                    // <30>
            "",                    // <31>
            "到达出口",                   // <32>
            "到达服务区",                   // <33>
            "到达收费站",                   // <34>
            "到达途经地",                   // <35>
            "到达目的地",                   // <36>
            "到达轮渡",                   // <37>
            "下轮渡",                   // <38>
            "",                    // <39>
            "",                    // <40>
            "",                    // <41>
            "",                    // <42>
            "",                    // <43>
            "",                    // <44>
            "",                    // <45>
            "",                    // <46>
            "",                    // <47>
            "绕环岛左转",                   // <48>
            "绕环岛右转",                   // <49>
            "绕环岛直行",                   // <50>
            "绕环岛右转",                   // <51>
            "",                    // <52>
            "",                  // <53>
            "",                    // <54>
            "",                    // <55>
            "",                  // <56>
            "",                  // <57>
            "",                  // <58>
            "",                  // <59>
            "",                  // <60>
            "",                  // <61>
            "",                  // <62>
            "",                  // <63>
            "走右边第一出口",                      // <64>
            "走右边第二出口",              // <65>
            "走右边第三出口",             // <66>
            "走右边第四出口",                 // <67>
            "走右边第五出口",    // <68>
            "走左边第一出口",          // <69>
            "走左边第二出口",       // <70>
            "走左边第三出口",               // <71>
            "走左边第四出口",                // <72>
            "走左边第五出口",                // <73>
    };

    /**
     * Guide names En mainly used in guide
     */
    static final String[] guideNamesEn = {
            "",                          // <0>
            "Enter Main Road",                  // <1>
            "Enter Side Road",                  // <2>
            "Enter Highway",                    // <3>
            "Enter Ramp",                       // <4>
            "Enter Tunnel",                     // <5>
            "Enter Middle Fork",                // <6>
            "Enter Right Fork",                 // <7>
            "Enter Left Fork",                  // <8>
            "Enter Right Turn Only Road",       // <9>
            "Enter Left Turn Only Road",        // <10>
            "Enter Stay Middle Road",           // <11>
            "Enter Stay Right Road",            // <12>
            "Enter Stay Left Road",             // <13>
            "Keep Right and Enter Side Road",   // <14>
            "Keep Left and Enter Side Road",    // <15>
            "Keep Right and Enter Main Road",   // <16>
            "Keep Left and Enter Main Road",    // <17>
            "Keep Right and Enter Right Turn Only Road",    // <18>
            "",                          // <19>
            "",                          // <20>
            "",                          // <21>
            "",                          // <22>
            "Go Along Current Road",            // <23>
            "Go Along Side Road",               // <24>
            "Go Along Main Road",               // <25>
            "",                          // <26>
            "",                          // <27>
            "",                          // <28>
            "",                          // <29>
            "",                          // <30>
            "",                          // <31>
            "Arrive Exit",                      // <32>
            "Arrive Restarea",                  // <33>
            "Arrive Tollgate",                  // <34>
            "Arrive Waypoint",                  // <35>
            "Arrive Destination",               // <36>
            "Arrive Ferry",                     // <37>
            "Get Off Ferry",                    // <38>
            "",                          // <39>
            "",                          // <40>
            "",                          // <41>
            "",                          // <42>
            "",                          // <43>
            "",                          // <44>
            "",                          // <45>
            "",                          // <46>
            "",                          // <47>
            "Go Along Roundabout and Turn Left",             // <48>
            "Go Along Roundabout and Turn Right",            // <49>
            "Go Along Roundabout",                           // <50>
            "Go Along Roundabout and Turn Right",            // <51>
            "",                          // <52>
            "",                          // <53>
            "",                          // <54>
            "",                          // <55>
            "",                          // <56>
            "",                          // <57>
            "",                          // <58>
            "",                          // <59>
            "",                          // <60>
            "",                          // <61>
            "",                          // <62>
            "",                          // <63>
            "Enter Right First Road",                    // <64>
            "Enter Right second Road",                   // <65>
            "Enter Right Third Road",                    // <66>
            "Enter Right Forth Road",                    // <67>
            "Enter Right Fifth Road",                    // <68>
            "Enter Left First Road",                     // <69>
            "Enter Left Second Road",                    // <70>
            "Enter Left Third Road",                     // <71>
            "Enter Left Forth Road",                     // <72>
            "Enter Left Fifth Road",                     // <73>
    };

    /**
     * Road type names Cn mainly used in guide
     */
    static final String[] roadTypeNamesCn = {
            "普通道路",    // <0> Road
            "航道",    // <1> Ferry
            "隧道",   // <2> Tunnel
            "桥梁",     // <3> Bridge
    };

    /**
     * Road type names En mainly used in guide
     */
    static final String[] roadTypeNamesEn = {
            "Road",      // <0>
            "Ferry",     // <1>
            "Tunnel",    // <2>
            "Bridge",    // <3>
    };

    /**
     * Road form names Cn mainly used in guide
     */
    static final String[] roadFormNamesCn = {
            "左右转专用道",             // <0>
            "主路",                   // <1>
            "复杂节点内部道路",         // <2>
            "高架",                  // <3>
            "环岛",                   // <4>
            "辅助道路",             // <5>
            "匝道",          // <6>
            "辅路",          // <7>
            "匝道",        // <8>
            "出口",            // <9>
            "入口",           // <10>
            "右转专用道",         // <11>
            "右转专用道",         // <12>
            "左转专用道",        // <13>
            "左转专用道",         // <14>
            "普通道路",          // <15>
            "左右转专用道",         // <16>
    };

    /**
     * Road grade names Cn mainly used in guide
     */
    static final String[] roadGradeNamesCn = {
            "高速公路",         // <0> 高速公路
            "国道",             // <1> 国道
            "省道",              // <2> 省道
            "县道",              // <3> 县道
            "乡公路",            // <4> 乡公路
            "县乡村内部道路",    // <5> 县乡村内部道路
            "主要大街、城市快速路", // <6> 主要大街、城市快速路
            "主要道路",          // <7> 主要道路
            "次要道路",          // <8> 次要道路
            "普通道路",          // <9> 普通道路
            "非导航道路",          // <10> 非导航道路
    };

    /**
     * Road grade names En mainly used in guide
     */
    static final String[] roadGradeNamesEn = {
            "Free Road",            // <0>
            "National Road",        // <1>
            "Province Road",        // <2>
            "Country Road",         // <3>
            "Rural Road",           // <4>
            "In Country Road",      // <5>
            "Main Street",          // <6>
            "Main Road",            // <7>
            "Secondary Road",       // <8>
            "Common Road",          // <9>
            "None Navigable Road",  // <10>
    };

    /**
     * get turn word within the specified turn id
     *
     * @param turnId turn id
     */
    public static String turnText(int turnId) {
        // The range test comes first and && short-circuits, so turnNamesCn[turnId] is evaluated
        // only for ids 0 to 14 (the table has 15 entries); negative or larger ids return "" rather
        // than throwing ArrayIndexOutOfBoundsException. Id 0 also holds "", so callers cannot tell
        // id 0 from an out-of-range id by the result alone. Example: turnText(2) returns "右转",
        // while turnText(15) and turnText(-3) both return "". Ids 8 and 14 both give "直行", so the
        // reverse mapping from text to id is not unique.
        return (turnId >= 0 && turnId < turnNamesCn.length) ? turnNamesCn[turnId] : "";
    }

    /**
     * get guide word within the specified guide id
     *
     * @param guideId guide id
     */
    public static String guideText(int guideId) {
        // Same guard as turnText, over 74 entries, so valid ids run from 0 to 73. The table is
        // sparse: ids 0, 19 to 22, 26 to 31, 39 to 47 and 52 to 63 hold "", giving the same result
        // as an out-of-range id. Populated ids fall in bands: 1 to 18 entering a road, 23 to 25
        // following one, 32 to 38 arrivals, 48 to 51 roundabouts, 64 to 68 right exits one to
        // five, and 69 to 73 left exits. Example: guideText(36) returns "到达目的地", guideText(65)
        // returns "走右边第二出口", while guideText(20) and guideText(74) return "".
        return (guideId >= 0 && guideId < guideNamesCn.length) ? guideNamesCn[guideId] : "";
    }

}
