package com.welvaren.base.plugin.base.utils.plist;

import android.util.Xml;

import com.welvaren.base.plugin.base.utils.plist.model.ArrayElement;
import com.welvaren.base.plugin.base.utils.plist.model.Dict;
import com.welvaren.base.plugin.base.utils.plist.model.Plist;
import com.welvaren.base.plugin.base.utils.plist.model.PlistElement;
import com.welvaren.base.plugin.base.utils.plist.model.StringElement;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses an XML property list into Dict / ArrayElement / StringElement and hands it to the handler.
 */
public class PlistParser {

    private PlistHandler handler;

    public void setHandler(PlistHandler handler) {
        this.handler = handler;
    }

    public PlistHandler getHandler() {
        return handler;
    }

    public void parse(InputStream in) throws IllegalStateException, IOException {
        if (handler == null) {
            throw new IllegalStateException("no handler");
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            PlistElement root = null;
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    root = readElement(parser);
                    break;
                }
            }
            handler.setPlist(new Plist(root));
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    // parser 位于元素的开始标签
    private PlistElement readElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = parser.getName();
        if ("dict".equals(name)) {
            Dict dict = new Dict();
            String key = null;
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else {
                    PlistElement value = readElement(parser);
                    if (key != null) {
                        dict.getEntries().put(key, value);
                        key = null;
                    }
                }
            }
            return dict;
        } else if ("array".equals(name)) {
            ArrayElement array = new ArrayElement();
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    array.getItems().add(readElement(parser));
                }
            }
            return array;
        } else if ("true".equals(name) || "false".equals(name)) {
            parser.next();
            return new StringElement(name);
        } else {
            return new StringElement(parser.nextText());
        }
    }
}
