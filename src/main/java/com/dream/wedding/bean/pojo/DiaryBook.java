package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class DiaryBook implements Serializable {
}
