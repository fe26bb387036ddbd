package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * The seller an article is related to, as the article carries it; nothing reads it yet.
 */
public class SellerRelationParam implements Serializable {
}
