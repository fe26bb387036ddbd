package com.dream.wedding.bean.pojo;

import java.io.Serializable;

public class ADFeed implements Serializable {
}
