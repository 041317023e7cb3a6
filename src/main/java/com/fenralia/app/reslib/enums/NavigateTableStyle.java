package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * The tab style of a column's second navigation ("second_navigate" in the navigation JSON); no
 * screen reads it yet, so it keeps none of its keys.
 */
public class NavigateTableStyle implements Serializable {
}
