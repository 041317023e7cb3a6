// Stand-in for the study module's ranking screen: a plain page showing what it is opened with.
package com.yft;

import standin.screen.StandInScreen;

public class YftRankActivity extends StandInScreen {
}
