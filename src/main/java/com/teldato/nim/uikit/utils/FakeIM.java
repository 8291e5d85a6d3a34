/*
 * Constant IM account identifiers for the student, platform and school sides, shared as interface
 * fields.
 */
package com.teldato.nim.uikit.utils;

public interface FakeIM {

    String student = "test141780"; //学生端IM账号

    String platform = "test153739"; //平台端IM账号

    String school = "test153750"; //学校端IM账号

}
