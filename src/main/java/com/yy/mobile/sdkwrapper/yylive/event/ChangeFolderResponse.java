/*
 * Holds the result of a sub-channel change as six public final fields, each set once by the
 * constructor from the argument of the same name, in the same order.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The result of a sub-channel change.
 */
public class ChangeFolderResponse {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long folderId;
    public final int folderType;
    public final long targetSubSid;

    /**
     * Nothing is validated, so zero or negative ids are stored as given.
     */
    public ChangeFolderResponse(long sessTopSid, long sessSubSid, String context, long folderId, int folderType, long targetSubSid) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.folderId = folderId;
        this.folderType = folderType;
        this.targetSubSid = targetSubSid;
    }
}
