/*
 * Serializable result of an assessment made of two nested objects: a Report with the recommended
 * subjects, their ids and a date, and a Translate with the total score as text.
 */
package ddzx.com.three_lib.activities.xkcp.bean;

import java.io.Serializable;

public class CpResultData implements Serializable {
   public Report report;
   public Translate translate;

   /**
    * Report is a non-static inner class, so each instance keeps a reference to its enclosing
    * CpResultData, and serializing a Report also serializes that outer object.
    */
   public class Report implements Serializable{
        public String special_content;
        public String is_special;
        public String recommended_subjects_1;
        public String recommended_subjects_2;
        public String recommended_subjects_3;
        public String recommended_subjects_4;
        public String subjectId;
        public int recommended_subjects_1_id;
        public int recommended_subjects_2_id;
        public int recommended_subjects_3_id;
        /**
         * Unlike the first three recommended subject ids, which are ints, this fourth id is a
         * String.
         */
        public String recommended_subjects_4_id;

       public String created_at; //报告日期

   }

   public class Translate implements Serializable{
       public String totalScore; //总分
   }
}
