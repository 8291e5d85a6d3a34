/*
 * Wraps a list of AskQuestionItem entries in one field.
 */
package net.teldato.mobile.bean;

import java.util.List;

public class AskQuestionInfo{

    public List<AskQuestionItem> list;
}
