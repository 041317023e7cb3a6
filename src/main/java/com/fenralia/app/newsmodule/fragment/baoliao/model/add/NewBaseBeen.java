package com.fenralia.app.newsmodule.fragment.baoliao.model.add;

/**
 * Common part of the CMS replies: returnCode "0000" is success, returnDesc the server's message.
 */
public class NewBaseBeen {

    public String returnCode;

    public String returnDesc;

    /**
     * Compare with "0000".equals(...) because the code may be null.
     */
    public String getReturnCode() {
        return returnCode;
    }
}
