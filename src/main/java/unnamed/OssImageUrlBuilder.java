/*
 * Builds image URLs whose x-oss-process query asks the image server to resize, re-orient, set
 * quality and re-encode a stored image. Both builders first strip an existing processing query,
 * then choose one case. A width-only resize is used when an original side exceeds 4096, no resize
 * when the request exceeds the original, and a bounded fit otherwise. A request size that is out
 * of range gets a plain quality setting. getQualityParam picks the q_ value from the original's
 * dimensions; strings not starting with http are returned unchanged, and URLs containing .gif
 * never get the jpg format step.
 */
package unnamed;

public class OssImageUrlBuilder {
    private static final String watermarkStyle = "/watermark,image_bG9nby5wbmc_eC1vc3MtcHJvY2Vzcz1pbWFnZS9yZXNpemUscF8xNTAsUF8yMC9icmlnaHQsMC9jb250cmFzdCww,t_70,g_se,y_90,x_50";

    public static String getImageUrl(String originUrl,int width,int height){
        // Passes 0 for both original sizes, so getQualityParam yields q_50, and an in-range
        // request takes the no-resize branch because any positive height exceeds 0, e.g. giving
        // ?x-oss-process=image/auto-orient,0/quality,q_50/format,jpg for a non-GIF URL.
        return buildImageUrlByWidth(originUrl,width,height,0,0);
    }

    public static String buildImageUrl(String originUrl, int width,int height,int originWidth,int originHeight) {
        if(ToolBox.isStringEmpty(originUrl))
            return "";

        if (!originUrl.startsWith("http")){
            return originUrl;
        }
        else if(originUrl.contains("x-oss-process")){
            // Keeps only the part before the first '?', so an earlier processing query is replaced
            // rather than appended to.
            originUrl = originUrl.substring(0,originUrl.indexOf("?"));
        }

        StringBuilder sb = new StringBuilder(originUrl);

        // Both requested sides must be between 1 and 4095 to get a resize or orientation step;
        // zero, negative or oversized requests go to the quality-only branch.
        if (width > 0 && height > 0 && width < 4096 && height < 4096) {
            //单边超过4096时，只支持宽或者高的缩略
            if(originWidth > 4096 || originHeight > 4096){
                // Only the width is sent, and the method returns here without the fit mode or the
                // limit setting.
                sb.append("?x-oss-process=image/resize,");
                sb.append("w_");
                sb.append(String.valueOf(width));
                sb.append("/auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
                return sb.toString();
            }
            //请求尺寸超过原图高度时不缩放
            if (height > originHeight || width > originHeight) {
                sb.append("?x-oss-process=image/");
                sb.append("auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
            } else {
                sb.append("?x-oss-process=image/resize,m_mfit,");
                sb.append("w_");
                sb.append(String.valueOf(width));
                sb.append(",h_");
                sb.append(String.valueOf(height));
                sb.append(",limit_1/auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
            }
        } else {
            // The out-of-range branch uses a fixed q_50 rather than getQualityParam.
            if(!originUrl.contains("x-oss-process")){
                sb.append("?x-oss-process=image/");
                sb.append("quality,q_50");
            }
            //gif保持原格式
            if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                sb.append("/format,jpg");
            }
        }
        return sb.toString();
    }

    /**
     * Same steps as buildImageUrl, except that its no-resize test compares the requested width
     * with originWidth.
     */
    public static String buildImageUrlByWidth(String originUrl, int width,int height,int originWidth,int originHeight) {
        if(ToolBox.isStringEmpty(originUrl))
            return "";

        if (!originUrl.startsWith("http")){
            return originUrl;
        }
        else if(originUrl.contains("x-oss-process")){
            originUrl = originUrl.substring(0,originUrl.indexOf("?"));
        }

        StringBuilder sb = new StringBuilder(originUrl);

        // e.g. a requested width of 5000 skips every resize step and, for a non-GIF URL, yields
        // ?x-oss-process=image/quality,q_50/format,jpg.
        if (width > 0 && height > 0 && width < 4096 && height < 4096) {
            //单边超过4096时，只支持宽或者高的缩略
            if(originWidth > 4096 || originHeight > 4096){
                sb.append("?x-oss-process=image/resize,");
                sb.append("w_");
                sb.append(String.valueOf(width));
                sb.append("/auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
                return sb.toString();
            }
            //请求尺寸超过原图时不缩放
            if (height > originHeight || width > originWidth) {
                // e.g. asking 600×600 of a 400×300 original takes this branch and gives
                // ?x-oss-process=image/auto-orient,0/quality,q_100/format,jpg.
                sb.append("?x-oss-process=image/");
                sb.append("auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
            } else {
                // e.g. 300×200 from a 1200×800 original gives
                // ?x-oss-process=image/resize,m_mfit,w_300,h_200,limit_1/auto-orient,0/quality,q_40/format,jpg
                // for a non-GIF URL.
                sb.append("?x-oss-process=image/resize,m_mfit,");
                sb.append("w_");
                sb.append(String.valueOf(width));
                sb.append(",h_");
                sb.append(String.valueOf(height));
                sb.append(",limit_1/auto-orient,0/quality,");
                sb.append(getQualityParam(originWidth, originHeight));
                //gif保持原格式
                if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                    sb.append("/format,jpg");
                }
            }
        } else {
            if(!originUrl.contains("x-oss-process")){
                sb.append("?x-oss-process=image/");
                sb.append("quality,q_50");
            }
            //gif保持原格式
            if (!originUrl.contains(".gif") && !originUrl.contains(".GIF")) {
                sb.append("/format,jpg");
            }
        }
        return sb.toString();
    }

    private static  String getQualityParam(int originWidth, int originHeight) {
        StringBuilder sb = new StringBuilder().append("q_");
        // A nonzero width up to 800 always gives q_100, so the lower thresholds below are reached
        // only through the height once the width is above 800. e.g. 1000×150 gives q_80 and
        // 2500×1500 gives q_35. A width of 0, or a height of 0 with a width above 800, gives q_50.
        if(originWidth <= 800 && originWidth != 0){
            sb.append("100");
        }else if(originWidth != 0 && originHeight != 0){
            if(originWidth < 100 || originHeight < 100)
                sb.append("90");
            else if(originWidth < 200 || originHeight < 200)
                sb.append("80");
            else if(originWidth < 300 || originHeight < 300)
                sb.append("80");
            else if(originWidth < 500 || originHeight < 500)
                sb.append("70");
            else if(originWidth <= 2000 && originHeight <= 2000)
                sb.append("40");
            else
                sb.append("35");
        }else{
            sb.append("50");
        }

        return sb.toString();
    }
}
