/*
 * Intent extra keys shared by launchers and launched screens. AnswerInfoActivity.start writes TYPE
 * and DATA, and the activity reads them back with these same constants.
 */
package com.teldato.nim.uikit.base.data;

public class NimData {
    public static final String ID = "NimData_Id";
    public static final String TITLE = "NimData_Title";
    public static final String URL = "NimData_Url";
    public static final String MSG = "NimData_Msg";
    public static final String TYPE = "NimData_Type";
    public static final String DATA = "NimData_Data";
    public static final String ACCOUNT = "NimData_ACCOUNT";
}
