/*
 * Recommended seller account: the seller's User, case, article and essay counts, and a featured
 * FocusItem article list.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

public class RecSellerUser implements Serializable {
	public User user;
	
	public int caseWorkCount;	//案例数
	public int articleCount; //文章数
	public int essayArticleCount;
	public List<FocusItem> articleList; //文章列表 精选
}
