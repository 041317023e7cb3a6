// Stand-in for the self-media module's all-subscriptions screen: a plain page showing what it is opened with.
package com.zimeiti.activity;

import standin.screen.StandInScreen;

public class SubscribeMoreActivity extends StandInScreen {
}
