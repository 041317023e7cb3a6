// Stand-in for the study module's score screen: a plain page showing what it is opened with.
package com.yft;

import standin.screen.StandInScreen;

public class StudyScoreActivity extends StandInScreen {
}
