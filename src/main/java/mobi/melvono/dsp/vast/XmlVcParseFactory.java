/*
 * Turns an ad-markup XML string into a filled ad object using an XmlPullParser, either a
 * SeatAdmVast for video markup or a SeatAdmInter for anchor-and-image markup.
 * getVastDataFromString walks the parser events itself. It hands each start tag to getVastSeatTag
 * to read attributes, and each text event to getVastSeatText along with the last start tag name
 * and the last Tracking attribute value. getInterDataFromString handles its markup entirely inside
 * its own loop, reading only a and img tags. Both loops catch parse and I/O errors, log them and
 * return whatever object had been built by then.
 */
package mobi.melvono.dsp.vast;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import mobi.melvono.dsp.utils.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 根据response返回的数据进行解析
 */

public class XmlVcParseFactory {
    /**
     * Returns null for null or empty input. Otherwise the result is created on the START_DOCUMENT
     * event and filled as later events arrive, so a parse failure midway returns a partly filled
     * object.
     */
    public static SeatAdmVast getVastDataFromString(String interString) {
        // Holds the first attribute value of the most recent Tracking tag and keeps it across
        // later tags until another Tracking tag replaces it.
        String attributeName = "";
        SeatAdmVast admInter = null;
        if (TextUtils.isEmpty(interString)) {
            return null;
        }
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            InputStream inputStream = new ByteArrayInputStream(interString.getBytes());
            // A null encoding lets the parser detect the encoding from the document itself.
            parser.setInput(inputStream, null);
            // The first event reported is START_DOCUMENT, so admInter exists before any tag or
            // text event reaches the helpers.
            int evenType = parser.getEventType();
            // Text events are routed by the name of the last start tag. END_TAG does not clear it,
            // so whitespace between tags arrives under the previous name, and getVastSeatText
            // drops that blank text. For example, <Duration>00:00:15</Duration> sets keyTags to
            // "Duration", and the text "00:00:15" is stored in videoAd.duration.
            String keyTags = "";
            while (evenType != XmlPullParser.END_DOCUMENT) {
                switch (evenType) {
                    case XmlPullParser.START_DOCUMENT:
                        Logger.i("Parser START_DOCUMENT:" + parser.getName() + "  TEXT:" + parser.getText());
                        admInter = new SeatAdmVast();
                        break;
                    case XmlPullParser.START_TAG:
                        Logger.i("Parser START_TAG:" + parser.getName() + "  TEXT:" + parser.getText());
                        admInter = getVastSeatTag(admInter, parser);
                        keyTags = parser.getName();
                        if ("Tracking".equals(keyTags)) {
                            // Reads attribute index 0, so the event name must be the first
                            // attribute. For example, <Tracking event="complete"> gives
                            // "complete".
                            attributeName = parser.getAttributeValue(0);
                            Logger.i("Tracking attributeName " + attributeName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Logger.i("Parser END_TAG:" + parser.getName());
                        break;
                    case XmlPullParser.TEXT:
                        admInter = getVastSeatText(keyTags, attributeName, admInter, parser);
                        Logger.i("Parser TEXT:" + parser.getName() + "  TEXT:" + parser.getText());
                        break;
                    default:
                        break;
                }
                // Advances to the next event; the loop stops at END_DOCUMENT.
                evenType = parser.next();
            }
            Logger.e("Parser end-->" + evenType);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Logger.e("Parser error %s", e.getLocalizedMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e("Parser error %s", e.getLocalizedMessage());
        }
        return admInter;
    }

    /**
     * Copies non-blank text into the field chosen by the enclosing tag name and returns the same
     * object it was given. Text under any tag not listed is ignored.
     */
    public static SeatAdmVast getVastSeatText(String tagName, String attributeName, SeatAdmVast seatAdmVast, XmlPullParser parser) {
        if (TextUtils.isEmpty((parser.getText()).trim())) {
            return seatAdmVast;
        }
        // Text containing a line break is trimmed, so a value placed on its own line is stored
        // without the surrounding whitespace.
        String text = parser.getText();
        if (text.contains("\n")) {
            text = text.trim();
        }
        switch (tagName) {
            case "HTMLResource":
                seatAdmVast.iconUrl = text;
                break;
            case "AdSystem":
                seatAdmVast.version = text;
                break;
            case "AdTitle":
                seatAdmVast.adTitle = text;
                break;
            case "Description":
                seatAdmVast.description = text;
                break;

            case "ClickThrough":
                seatAdmVast.videoAd.videoClickUrl = text;
                Logger.i("VALUE-->videoClickUrl:" + seatAdmVast.videoAd.videoClickUrl);
                break;
            case "MediaFile":
                seatAdmVast.videoAd.videoUrl = text;
                Logger.i("VALUE-->videoUrl:" + seatAdmVast.videoAd.videoUrl);
                break;
            case "Duration":
                seatAdmVast.videoAd.duration = text;
                Logger.i("VALUE-->duration:" + seatAdmVast.videoAd.duration);
                break;
            // The first Impression text goes to impressionOtherUrl and every later one overwrites
            // impressionOwnUrl. With three Impression tags, impressionOtherUrl holds the first and
            // impressionOwnUrl holds the third.
            case "Impression":
                if (TextUtils.isEmpty(seatAdmVast.impressionOtherUrl)) {
                    seatAdmVast.impressionOtherUrl = text;
                    Logger.i("VALUE-->impressionOtherUrl:" + seatAdmVast.impressionOtherUrl);
                } else {
                    seatAdmVast.impressionOwnUrl = text;
                    Logger.i("VALUE-->impressionOwnUrl:" + seatAdmVast.impressionOwnUrl);
                }
                break;

            case "StaticResource":
                seatAdmVast.companionAd.compainUrl = text;
                break;

            case "CompanionClickThrough":
                seatAdmVast.companionAd.clickUrl = text;
                break;

            // The quartile URL is chosen by the attribute value saved in getVastDataFromString.
            // Tracking events with other names, such as "start", are not stored.
            case "Tracking":
                if ("thirdQuartile".equals(attributeName)) {
                    seatAdmVast.videoAd.thirdQuartileUrl = text;
                } else if ("firstQuartile".equals(attributeName)) {
                    seatAdmVast.videoAd.firstQuartileUrl = text;
                } else if ("middleQuartile".equals(attributeName)) {
                    seatAdmVast.videoAd.midQuartileUrl = text;
                } else if ("complete".equals(attributeName)) {
                    seatAdmVast.videoAd.completeUrl = text;
                }
            default:
        }
        return seatAdmVast;
    }

    /**
     * Reads the attributes of the current start tag into the same object and returns it. Tags not
     * listed leave it unchanged.
     */
    public static SeatAdmVast getVastSeatTag(SeatAdmVast seatAdmVast, XmlPullParser parser) {
        String attrName = parser.getName();
        switch (attrName) {
            case "VAST":
                break;
            case "MediaFile":
                try {
                    // Integer.valueOf throws on non-numeric text, and the catch ends the loop. For
                    // width="640" height="abc", width is kept only if it comes before height.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if ("height".equals(parser.getAttributeName(i))) {
                            seatAdmVast.videoAd.hight = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("width".equals(parser.getAttributeName(i))) {
                            seatAdmVast.videoAd.width = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("type".equals(parser.getAttributeName(i))) {
                            seatAdmVast.videoAd.type = parser.getAttributeValue(i);
                        } else if ("bitrate".equals(parser.getAttributeName(i))) {
                            seatAdmVast.videoAd.bitrate = parser.getAttributeValue(i);
                        } else if ("delivery".equals(parser.getAttributeName(i))) {
                            seatAdmVast.videoAd.delivery = parser.getAttributeValue(i);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "Companion":
                try {
                    // The same numeric rule as for MediaFile applies here: a bad height or width
                    // stops reading the remaining attributes of that Companion tag.
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        if ("height".equals(parser.getAttributeName(i))) {
                            seatAdmVast.companionAd.hight = Integer.valueOf(parser.getAttributeValue(i));
                        } else if ("width".equals(parser.getAttributeName(i))) {
                            seatAdmVast.companionAd.width = Integer.valueOf(parser.getAttributeValue(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "StaticResource":
                // Only the first attribute is checked, so creativeType is read only when it comes
                // first.
                if ("creativeType".equals(parser.getAttributeName(0))) {
                    seatAdmVast.companionAd.creativeType = parser.getAttributeValue(0);
                }
                break;
            default:
        }
        return seatAdmVast;
    }

    /**
     * Builds a SeatAdmInter from a and img tags. Returns null for null or empty input, and
     * otherwise returns the object as filled before any parse error.
     */
    public static SeatAdmInter getInterDataFromString(String interString) {
        if (TextUtils.isEmpty(interString)) {
            return null;
        }
        String tags = "";
        // Every "&" is escaped before parsing, so a raw query string parses and comes back
        // unescaped. For example, "a?x=1&y=2" is returned as "a?x=1&y=2" in attribute values.
        interString = interString.replace("&", "&amp;");
        SeatAdmInter admInter = null;
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            Log.d("VC--interString-->", interString);

            InputStream inputStream = new ByteArrayInputStream(interString.getBytes());
            parser.setInput(inputStream, "utf-8");
            int evenType = parser.getEventType();

            while (evenType != XmlPullParser.END_DOCUMENT) {
                switch (evenType) {
                    case XmlPullParser.START_DOCUMENT:
                        Logger.i("START_DOCUMENT-->Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                        admInter = new SeatAdmInter();
                        break;
                    case XmlPullParser.START_TAG:
                        Logger.i("Start_TAG-->Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                        tags = parser.getName();
                        // The href must be the first attribute of the anchor. When an earlier
                        // anchor already set clickUrl, the image and impression URLs are cleared,
                        // so each new anchor starts a fresh set of image sources and clickUrl ends
                        // as the last href.
                        if ("a".equals(tags)) {
                            String clickText = parser.getAttributeName(0);
                            if (clickText.equals("href")) {
                                if (!TextUtils.isEmpty(admInter.interAd.clickUrl)) {
                                    admInter.interAd.pathUrl = "";
                                    admInter.impressionOtherUrl = "";
                                    admInter.impressionOwnUrl = "";
                                }
                                admInter.interAd.clickUrl = parser.getAttributeValue(0);
                            }
                        }
                        if ("img".equals(tags)) {
                            // Each img src fills the first empty slot in order. The first goes to
                            // pathUrl, the second to impressionOtherUrl, and the third and later
                            // ones overwrite impressionOwnUrl.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                Logger.i("Attribute-->Name:  " + parser.getAttributeName(i) + "Value:  " + parser.getAttributeValue(i));
                                if ("src".equals(parser.getAttributeName(i))) {
                                    Logger.i("Attribute-->src-Value:  " + parser.getAttributeValue(i));
                                    if (TextUtils.isEmpty(admInter.interAd.pathUrl)) {
                                        Logger.i("Attribute-->src-pathUrl:  " + parser.getAttributeValue(i));
                                        admInter.interAd.pathUrl = parser.getAttributeValue(i);
                                    } else if (TextUtils.isEmpty(admInter.impressionOtherUrl)) {
                                        Logger.i("Attribute-->src-impressionOtherUrl 1:  " + parser.getAttributeValue(i));
                                        admInter.impressionOtherUrl = parser.getAttributeValue(i);
                                    } else {
                                        Logger.i("Attribute-->src-impressionOwnUrl 2:  " + parser.getAttributeValue(i));
                                        admInter.impressionOwnUrl = parser.getAttributeValue(i);
                                    }
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    // Text is only logged here; no field is filled from text in this loop.
                    case XmlPullParser.TEXT:
                        Logger.i("TEXT-->Parser:" + parser.getName() + "  TEXT:" + parser.getText());
                        break;
                    default:
                        break;
                }
                evenType = parser.next();
            }
            Logger.i("end-->" + evenType);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Logger.i("Exception-->" + e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Logger.i("Exception-->" + e.getMessage());
        }
        return admInter;
    }

    /**
     * Blank text and text with a line break are ignored, and the Impression handling applies
     * the same first/later split as getVastSeatText.
     */
    public static SeatAdmInter getInterSeatText(String tags, SeatAdmInter seatAdmInter, XmlPullParser parser) {
        if (TextUtils.isEmpty((parser.getText()).trim())) {
            return seatAdmInter;
        }
        if (parser.getText().contains("\n")) {
            return seatAdmInter;
        }
        switch (tags) {
            // The "source" and "click" cases both write version, so whichever of the two comes
            // later wins.
            case "source":
                seatAdmInter.version = parser.getText();
                break;
            case "click":
                seatAdmInter.version = parser.getText();
                break;
            case "Impression":
                if (TextUtils.isEmpty(seatAdmInter.impressionOtherUrl)) {
                    seatAdmInter.impressionOtherUrl = parser.getText();
                    Logger.i("impressionOtherUrl:" + seatAdmInter.impressionOtherUrl);
                } else {
                    seatAdmInter.impressionOwnUrl = parser.getText();
                    Logger.i("VALUE-->impressionOwnUrl:" + seatAdmInter.impressionOwnUrl);
                }
                break;
            default:
        }
        return seatAdmInter;
    }

}
