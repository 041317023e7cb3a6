// Stand-in for the daily-word evaluation screen (com.yxw.cn_eval): a plain page showing what it is opened with.
package com.yxw.cn_eval;

import standin.screen.StandInScreen;

public class CnWordActivity extends StandInScreen {
}
