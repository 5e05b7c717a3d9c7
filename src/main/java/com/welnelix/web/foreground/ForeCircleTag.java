/*
 * JSP body tag that repeats its body once for each row of a list found in request scope under key
 * + "ListDataStructure". doStartTag fetches the list and moves to the first row, doAfterBody
 * advances and repeats until rows run out, and doEndTag resets per-use fields. The static helpers
 * read values by name from the same request attribute, so they see the row the list is positioned
 * on.
 */
package com.welnelix.web.foreground;

import com.welnelix.data.ValueList;
import com.welnelix.data.facies.ListDataStructure;
import com.welnelix.tool.FloatTool;
import com.welnelix.tool.IntegerTool;
import com.welnelix.tool.log.Log;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 循环输出列表数据的标签
 * 
 */
public class ForeCircleTag extends BodyTagSupport {
    private String key;

    private ListDataStructure listDataStructure;

    private JspWriter jspOut;

    private ValueList valueLine;

    private int current = 0;

    private HttpServletRequest request;

    /**
     * @param key
     */
    public void setKey(String key) {
        // Blank or null keys are ignored, leaving the earlier key in place; a trimmed key of
        // "news" makes the tag read attribute "newsListDataStructure".
        if (key != null && key.trim().length() > 0) {
            this.key = key.trim();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {

        jspOut = pageContext.getOut();

        if (key != null) {
            request = (HttpServletRequest) pageContext.getRequest();
            try {
                listDataStructure = (ListDataStructure) pageContext
                        .getRequest().getAttribute(key
                        + "ListDataStructure");

                // A missing list prints an inline red error into the page instead of throwing, and
                // the body is skipped.
                if (listDataStructure == null) {
                    try {
                        jspOut
                                .println("<br><font color=red><b>listDataStructure is null!!</b><font><br>");
                        return SKIP_BODY;
                    } catch (IOException io) {
                        return SKIP_BODY;
                    }
                }
            } catch (Exception ex) {
                // Any other failure, such as the attribute holding a different type, is printed
                // and logged, and the body is skipped.
                try {
                    jspOut.println("<br><font color=red><b>" + ex.toString()
                            + "</b><font><br>");
                    Log.log.error(ex);
                } catch (IOException io) {

                }
                return SKIP_BODY;
            }

            // The first next() positions on row one; an empty list skips the body entirely.
            if (!listDataStructure.next()) {
                return SKIP_BODY;
            } else {
                return EVAL_BODY_TAG;
            }

        } else {
            try {
                jspOut.println("<br><font color=red><b>key is null!!</b><font><br>");
                Log.log.error("key is null!");
            } catch (IOException io) {

            }
            return SKIP_BODY;
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.BodyTag#doInitBody()
     */
    public void doInitBody() throws JspException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.IterationTag#doAfterBody()
     */
    public int doAfterBody() throws JspException {
        // Each further row re-evaluates the body. The shared body content keeps accumulating, and
        // all of it is written to the enclosing writer once, after the last row.
        if (listDataStructure.next()) {
            return EVAL_BODY_TAG;
        } else {
            try {
                bodyContent.writeOut(bodyContent.getEnclosingWriter());
            } catch (IOException ex) {
                System.out.println("<br><font color=red><b>" + ex.toString()
                        + "</b><font><br>");
                Log.log.error(ex);
            }
            return SKIP_BODY;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doEndTag()
     */
    public int doEndTag() throws JspException {
        // Clears per-use state so a reused tag instance starts fresh; listDataStructure is kept,
        // and getListDataStructure still returns it.
        this.current = 0;
        valueLine = null;
        jspOut = null;
        return EVAL_PAGE;
    }

    /**
     * @return ListDataStructure
     */
    public ListDataStructure getListDataStructure() {
        return listDataStructure;
    }

    /**
     * @param request
     * @param key
     * @return valueLine
     */
    public static ValueList getValueLine(HttpServletRequest request, String key) {
        // Reads a separate key + "valueLine" attribute and returns null when it is absent.
        if (request.getAttribute(key + "valueLine") != null) {
            return (ValueList) request.getAttribute(key + "valueLine");
        }
        return null;
    }

    /**
     * @param request
     * @param key
     * @param name
     * @return value
     */
    public static String getValue(HttpServletRequest request, String key,
            String name) {
        // Any failure, including a missing attribute or element, yields ""; a null element value
        // is passed through as null.
        String ret = "";
        try {
            ListDataStructure listDataStructure = (ListDataStructure) request
                    .getAttribute(key + "ListDataStructure");
            
            ret = listDataStructure. getDataElement(name)
            .getValue();
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * @param request
     * @param key
     * @param name
     * @return value
     */
    public static float getFloatValue(HttpServletRequest request, String key,
            String name) {
        // A null value stays 0; any other string, including "", is left to FloatTool.parseFloat.
        float ret = 0;
        String value = getValue(request, key, name);
        if (value != null)
            ret = FloatTool.parseFloat(value);
        return ret;
    }

    /**
     * @param request
     * @param key
     * @param name
     * @return value
     */
    public static int getIntValue(HttpServletRequest request, String key,
            String name) {
        // Same as getFloatValue, using IntegerTool.parseInt.
        int ret = 0;
        String value = getValue(request, key, name);
        if (value != null)
            ret = IntegerTool.parseInt(value);
        return ret;
    }

}
