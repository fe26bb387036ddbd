package com.dream.wedding.bean.pojo;

import java.io.Serializable;
import java.util.List;

/*
{
    "resp": {
        "links": [{
            "value": "a",
            "ranges": [
                "start", "end"
            ]
        }],
        "typefaces": [{
                "value": "bold",
                "ranges": [
                    "start", "end"
                ]
            },
            {
                "value": "italic",
                "ranges": [
                    "start", "end"
                ]
            }
        ],
        "text_sizes": [{
                "value": "big",
                "ranges": [
                    "start", "end"
                ]
            },
            {
                "value": "small",
                "ranges": [
                    "start", "end"
                ]
            }
        ],
        "fg_colors": [{
            "value": "color",
            "ranges": [
                "start", "end"
            ]
        }]
    }
}*/
public class TextStylePojo implements Serializable {
    /**
     * A style value with the text ranges it covers. ranges holds start and end as strings, so
     * parse them before indexing.
     */
    public static class TextStyle implements Serializable{
        public String value;
        public List<String> ranges;
    }
    /**
     * Field names match the JSON keys shown above, including text_sizes and fg_colors.
     */
    public List<TextStyle> links;
    public List<TextStyle> typefaces;
    public List<TextStyle> text_sizes;
    public List<TextStyle> fg_colors;
}
