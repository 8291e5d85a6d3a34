package net.teldato.mobile.events;

/**
 * 提交答案
 */
public class SubmitTaskSuccess {

}
