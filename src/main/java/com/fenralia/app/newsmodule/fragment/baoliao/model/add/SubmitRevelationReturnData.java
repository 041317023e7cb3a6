package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Reply of a tip-off submission: "0000" accepted, "0001" a sensitive word, otherwise refused with
 * returnDesc.
 */
public class SubmitRevelationReturnData extends NewBaseBeen {
}
