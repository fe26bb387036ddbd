/*
 * Plain mutable bean holding the credentials and target location needed for one upload; every
 * field is private and reached only through its setter and getter, with no checks, so any field
 * may be null or zero until set.
 */
package com.dream.wedding.bean.pojo;

import java.io.Serializable;

/**
 * An OSS security token for uploading pictures or videos.
 */
public class StsToken implements Serializable {
    //OSS的accessKeyId
    private String accessKeyId;
    //OSS的accessKeySecret
    private String accessKeySecret;
    //OSS的token
    private String security;
    //OSS的object key
    private String objectKey;
    //OSS的bucketName
    private String bucketName;
    //OSS的accessURL
    private String accessURL;
    //过期时间
    private long expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getAccessURL() {
        return accessURL;
    }

    public void setAccessURL(String accessURL) {
        this.accessURL = accessURL;
    }

    /**
     * Returned exactly as stored; nothing in this class compares it with the clock, so deciding
     * when the token is stale and must be fetched again is up to the caller.
     */
    public long getExpiration() {
        return expiration;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
