package com.fenralia.app.reslib.enums;

import java.io.Serializable;

/**
 * Extra style settings of a column ("style_other" in the navigation JSON); no screen reads them
 * yet, so it keeps none of its keys.
 */
public class StyleOther implements Serializable {
}
