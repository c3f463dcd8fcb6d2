/*
 * Holds one static Files_Trans_Activity reference that other code can read.
 */
package com.socket.scs.ui.others;

public class FilesTransActivityContent{
    public static Files_Trans_Activity mContent;
}
