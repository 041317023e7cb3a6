// Stand-in for the self-media module's my-subscriptions screen: a plain page showing what it is opened with.
package com.zimeiti.activity;

import standin.screen.StandInScreen;

public class MySubscribeActivity extends StandInScreen {
}
