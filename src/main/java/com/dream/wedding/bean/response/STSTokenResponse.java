/*
 * Carries one storage access token in resp, described by the inner StsToken class: credential,
 * bucket, host and URL strings, a status, an expiry, a signature and a policy.
 */
package com.dream.wedding.bean.response;

import com.dream.wedding.bean.pojo.RootPojo;

import java.io.Serializable;

public class STSTokenResponse extends RootPojo {

    /**
     * Non-static inner class, so each StsToken instance needs an enclosing STSTokenResponse; it is
     * a different type from the pojo StsToken.
     */
    public class StsToken implements Serializable {

        //OSS的accessKeyId
        public String accessKeyId;
        //OSS的accessKeySecret
        public String accessKeySecret;
        //OSS的token
        public String security;
        //OSS的object key
        public String objectKey;
        //OSS的bucketName
        public String bucketName;
        //OSS的accessURL
        public String accessURL;
        //OSS的host(oss的地址)
        public String host;
        //OSS的状态
        public int status;
        //过期时间
        public long expiration;
        // 授权码
        public String signature;
        // 校验策略
        public String policy;
    }

    public StsToken resp;
}
