package com.fenralia.app.reslib.enums

/**
 * True when the column is flagged to show a second navigation bar (is_second_navigate 1).
 */
fun haveSecondNavigate(navigate: Navigate): Boolean = navigate.is_second_navigate == 1
