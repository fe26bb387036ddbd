/*
 * Serializable counselor entry holding id, text and consult content as strings.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class CounselorItem implements Serializable{
    public String counselorId;
    public String counselorText;
    public String consultContent;
}
