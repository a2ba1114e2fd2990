/*
 * Reads an XML configuration from a stream and stores its values in the public fields, which
 * callers read after parse returns. parse walks the top-level events with a pull parser. Simple
 * elements write their text into a scalar field chosen by tag name. The five section tags hand the
 * same parser to a helper, which consumes events up to that section's closing tag and then returns
 * control to the main loop. The lists are only appended to, so repeated sections add up, while
 * hashes and perms are replaced by each section that fills them and stay null until one is seen.
 */
package com.dalsalio.TrustDefender.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigParser {
    private static final String TAG = DebugLog.makeTag(ConfigParser.class);
    /**
     * Scalar fields keep these defaults when their element is absent, when the stream is null, or
     * when reading stops early.
     */
    public long duration = 0, offset = 0;
    public String url = "";
    public final ArrayList<String> paths = new ArrayList<String>();
    public final ArrayList<URI> urls = new ArrayList<URI>();
    public HashSet<String> hashes = null;
    public String certs = "";
    public int qSize = 0;
    public short[] perms = null;
    public String cor = "";
    public String id = "";
    public String cr = "";
    public final ArrayList<String> strings = new ArrayList<String>();

    /**
     * Package-private, so instances are created inside this package and filled by calling parse.
     */
    ConfigParser() {
    }

    /**
     * Collects the text of each P element into paths until the closing PS tag; if the document
     * ends first, the loop simply exits. currentTag is cleared at every end tag so whitespace
     * between elements is not taken as a P value.
     */
    private void parseStringList(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        String currentTag = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        if(currentTag.equals("P")){
                            paths.add(xpp.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    currentTag = null;
                    if(xpp.getName().equals("PS")){
                        return;
                    }
                    break;
            }
            eventType = xpp.next();
        }
        return;
    }

    /**
     * Same walk as parseStringList, but it appends M element text to strings, stops at the closing
     * EM tag and logs any other event type.
     */
    private void parseStrings(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        String currentTag = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        if(currentTag.equals("M")){
                            strings.add(xpp.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    currentTag = null;
                    if(xpp.getName().equals("EM")){
                        return;
                    }
                    break;
                default:
                    DebugLog.debug(TAG, "Found unexpected event type: " + eventType);
                    break;
            }
            eventType = xpp.next();
        }
        
    }

    /**
     * Adds the text of each E element to urls as a URI and stops at the closing EX tag; text that
     * the URI constructor rejects is dropped without a log entry.
     */
    private void parseURLs(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        String currentTag = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        if(currentTag.equals("E")){
                            try{
                                urls.add(new URI(xpp.getText()));
                            }catch(URISyntaxException e){
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if(xpp.getName().equals("EX")){
                        return;
                    }
                    break;
                default:
                    DebugLog.debug(TAG, "Found unexpected event type: " + eventType);
                    break;
            }
            eventType = xpp.next();
        }
    }

    /**
     * Gathers P entries into a local list. At the closing PX tag it passes them as an array to
     * PermissionHelper and stores the returned array in perms.
     */
    private void parsePermissions(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        ArrayList<String> permissionList = new ArrayList<String>();
        String currentTag = "";
        while(eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        if(currentTag.equals("P")){
                            String perm = xpp.getText();
                            // Short names without a package are Android framework permissions
                            if (perm.indexOf('.')<0) {
                                // CAMERA, for example, is stored as android.permission.CAMERA; any
                                // name containing a dot is kept unchanged.
                                perm = "android.permission." + perm;
                            }
                            permissionList.add(perm);
                        }
                    }
                    break;
                default:
                    DebugLog.debug(TAG, "Found unexpected event type: "+eventType);
                    break;
                case XmlPullParser.END_TAG:
                    currentTag = null;
                    if(xpp.getName().equals("PX")){
                        perms = PermissionHelper.getInstance().checkPermissions(permissionList.toArray(new String[0]));
                        return;
                    }
                    break;
            }
            eventType = xpp.next();
        }
        // Reached only when the document ends before PX closes, so perms is still set from
        // whatever entries were read.
        perms = PermissionHelper.getInstance().checkPermissions(permissionList.toArray(new String[0]));
    }

    private void parseHashes(XmlPullParser xpp) throws XmlPullParserException, IOException {
        int eventType = xpp.next();
        String currentTag = "";
        // A fresh set is made for each MW section, so only the last section's H values survive,
        // and duplicate hashes collapse to one entry.
        hashes = new HashSet<String>();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        if(currentTag.equals("H")){
                            hashes.add(xpp.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    currentTag = null;
                    if(xpp.getName().equals("MW")){
                        return;
                    }
                    break;

            }
            eventType = xpp.next();
        }
        return;
    }

    /**
     * Does nothing for a null stream. Any IOException other than an interruption ends parsing
     * quietly, and so does an XML error after it is logged; fields set so far stay in place.
     * Non-numeric text in O, D or Q throws NumberFormatException, which is not caught here.
     */
    final void parse(InputStream is) throws InterruptedIOException {
        XmlPullParser xpp;
        if (is == null) {return;}
        try{
            xpp = XmlPullParserFactory.newInstance().newPullParser();
            // The reader decodes bytes with the platform default charset.
            xpp.setInput(new InputStreamReader(is));
            int eventType = xpp.getEventType();
            String currentTag = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch(eventType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Each helper returns with the parser on the section's closing tag, so the
                    // next() at the bottom of the loop moves past that tag rather than skipping
                    // content.
                    if(xpp.getName().equals("PS")){
                        parseStringList(xpp);
                        break;
                    }
                    if(xpp.getName().equals("EX")){
                        parseURLs(xpp);
                        break;
                    }
                    if(xpp.getName().equals("PX")){
                        parsePermissions(xpp);
                        break;
                    }
                    if(xpp.getName().equals("MW")){
                        parseHashes(xpp);
                        break;
                    }
                    if(xpp.getName().equals("EM")){
                        parseStrings(xpp);
                        break;
                    }
                    // Any other tag is remembered so that the following text event can be routed
                    // to its field below.
                    currentTag = xpp.getName();
                    break;
                case XmlPullParser.TEXT:
                    if(currentTag != null){
                        // Tag names are matched case-sensitively, and text under unknown tags is
                        // ignored.
                        if(currentTag.equals("w")){
                            url = xpp.getText();
                        }else if(currentTag.equals("O")) {
                            offset = Long.valueOf(xpp.getText());
                        }else if(currentTag.equals("D")) {
                            duration = Long.valueOf(xpp.getText());
                        }else if(currentTag.equals("cpath")) {
                            certs = xpp.getText();
                        }else if(currentTag.equals("Q")) {
                            qSize = Integer.valueOf(xpp.getText());
                        }else if(currentTag.equals("N")) {
                            cor = xpp.getText();
                        }else if(currentTag.equals("S")) {
                            id = xpp.getText();
                        }else if(currentTag.equals("SN")) {
                            cr = xpp.getText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Clearing the tag here stops whitespace after a closing element from
                    // overwriting the field just set.
                    currentTag = null;
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
            }
        }catch(InterruptedIOException e){
            // A new exception is thrown, so the original message is not carried over, but callers
            // can still tell that the read was interrupted.
            throw new InterruptedIOException();
        }catch(IOException e){
            return;
        }catch(XmlPullParserException e){
            DebugLog.error(TAG, "XML Parse Error", e);
            return;
        }
    }

}
