/*
 * Serializable questionnaire data. It holds a title, a description, an image and a time hint, a
 * list of answer options that each have a name and a string array, and a list of questions that
 * each have an id, content and an answer string. There is no logic; callers read and write the
 * public fields directly.
 */
package net.teldato.mobile.bean;

import java.io.Serializable;
import java.util.List;

public class ZhouHarryWindowInfo implements Serializable {


    /**
     * answer : [{"name":"A","answer":["aaaaaaaaaa","bbbbbbbbb","rdurbmbb1111"]},{"name":"B","answer":["aaaaaaaaaa","bbbbbbbbb","rdurbmbb2222"]},{"name":"C","answer":["aaaaaaaaaa","bbbbbbbbb","rdurbmbb"]},{"name":"D","answer":["aaaaaaaaaa","bbbbbbbbb","rdurbmbb"]}]
     * description : 每个问题都要认真作答，回答要和你的真实状况相符合。值得注意的是，我们现在所指的并不是学校里的教育和课程的设置，而是广义上由学校和社会所造成的学习环境。
     * student_title : 你现在的学习环境
     * title : 我们为青少年朋友编制了一份测验，它一共包括16个问题，可帮助你更深入而全面地认识自己。
     * img : Public/Uploads/flash/2017/03/20/16200258e9e2a254b3.jpg
     * question : [{"id":"1","content":"学校不允许女生留长发","answer":""},{"id":"2","content":"老师对所有学生要求都一样","answer":""},{"id":"3","content":"完成作业有充分的时间","answer":""},{"id":"4","content":"清楚知道自己能得到怎样的评价","answer":""},{"id":"5","content":"团体活动很少而且没有益处","answer":""},{"id":"6","content":"搞懂老师讲的内容并不难","answer":""},{"id":"7","content":"独立完成作业困难重重","answer":""},{"id":"8","content":"老师注意你的个人表现","answer":""},{"id":"9","content":"老师特别关心全班同学","answer":""},{"id":"10","content":"老师待人不公平","answer":""},{"id":"11","content":"只要学会了，作业不求量多","answer":""},{"id":"12","content":"很难得到别人对你学习的评价","answer":""},{"id":"13","content":"同桌之间互相帮助是不允许的","answer":""},{"id":"14","content":"能理解老师讲课的内容","answer":""},{"id":"15","content":"担心自己独立作业不及格","answer":""},{"id":"16","content":"自己的才能和在校的表现不符","answer":""}]
     * time : 每题选择一个最适合你的答案，然后将答案填在右边。
     */

    public String description;
    public String student_title;
    public String title;
    /**
     * Not present in the sample listed above, so it stays null unless something assigns it.
     */
    public String name;
    public String img;
    public String time;
    public List<ZhouHarryItem> answer;
    public List<QuestionItem> question;

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing
     * ZhouHarryWindowInfo. Creating one needs an outer instance, and serializing an item also
     * writes that outer object.
     */
    public class ZhouHarryItem implements Serializable {
        /**
         * name : A
         * answer : ["aaaaaaaaaa","bbbbbbbbb","rdurbmbb1111"]
         */
        public String name;
        /**
         * A plain array rather than a List like the outer fields, so its length is fixed once it
         * is assigned.
         */
        public String[] answer;
        /**
         * Absent from the sample, and as an int it reads 0 when nothing sets it.
         */
        public int is_pic;
    }

    /**
     * Also non-static, so it carries the same reference to the outer object and the same
     * serialization rule as ZhouHarryItem.
     */
    public class QuestionItem implements Serializable {
        /**
         * id : 1
         * content : 学校不允许女生留长发
         * answer :
         */
        public String id;
        public String content;
        public String answer;
    }

}
