/*
 * JSP body tag that writes an HTML form opening and closing around its body and exposes field
 * metadata and current values to the code in the body. doStartTag reads request attributes
 * prefixed with key. SEARCH_INPUT, INSERT_INPUT and STATISTICAL_INPUT load a title list, the last
 * also group and sum lists; UPDATE_INPUT and DETAIL load a single row and use its title list.
 * doStartTag then writes a form tag whose kind depends on type, doAfterBody writes the body out
 * once, and doEndTag closes the form and clears the loaded data. Errors are printed as red text
 * into the page rather than thrown.
 */
package com.welnelix.web.foreground;

import com.welnelix.data.OneDataStructure;
import com.welnelix.table.Field;
import com.welnelix.table.FieldList;
import com.welnelix.tool.log.Log;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * 前台表单标签
 * 
 */
public class ForeFormTag extends BodyTagSupport {

    /**
     * Prefix for request attribute names, e.g. key "news" reads "newsTitleList" or
     * "newsOneDataStructure".
     */
    private String key;

    /**
     * Has no default. If unset, type.equals throws inside doStartTag's try, the error is printed,
     * and with no title list the body is skipped.
     */
    private String type;

    private String name = ""; // form 名称

    private String action = ""; // 定义action属性值(form ”动作“)

    private String target = ""; // 定义target属性值(form Submit后在何frame页面浏览),如果为“_blank”，就会在新窗口中打开。

    private String id = "";

    private String device = "PC"; // 设备

    private String onSubmit = "return CheckFrom.checkForm(this)";

    /**
     * Has no setter, so search and statistical forms always use this handler, while setOnSubmit
     * only affects the other form types.
     */
    private String onSearchSubmit = "return CheckFrom.transForm(this)";

    private FieldList titleList; // 标题属性类

    private FieldList groupList;

    private FieldList sumList;

    private OneDataStructure oneDataStructure; // 某一行,和标题属性对应

    private JspWriter jspOut;

    /**
     * 取请求属性时所用的前缀
     * 
     * @param key
     */
    public void setKey(String key) {
        // As with every setter here, a null or blank value is ignored and the field keeps its
        // current value.
        if (key != null && key.trim().length() > 0) {
            this.key = key.trim();
        }
    }

    /**
     * 显示表单的类型：SEARCH_INPUT, INSERT_INPUT, UPDATE_INPUT,
     * STATISTICAL_INPUT, DETAIL
     * 
     * @param type
     */
    public void setType(String type) {
        if (type != null && type.trim().length() > 0) {
            this.type = type.trim();
        }
    }

    /** 表单名称 */
    public void setName(String name) {
        if (name != null && name.trim().length() > 0) {
            this.name = name.trim();
        }
    }

    /** form"动作" */
    public void setAction(String action) {
        if (action != null && action.trim().length() > 0) {
            this.action = action.trim();
        }
    }

    /** form:target */
    public void setTarget(String target) {
        if (target != null && target.trim().length() > 0) {
            this.target = target.trim();
        }
    }

    /** javascript前台检验函数 */
    public void setOnSubmit(String onSubmit) {
        if (onSubmit != null && onSubmit.trim().length() > 0) {
            this.onSubmit = onSubmit.trim();
        }
    }

    public void setId(String id) {
        if (id != null && id.trim().length() > 0) {
            this.id = id.trim();
        }
    }

    /**
     * @param device
     */
    public void setDevice(String device) {
        if (device != null && device.trim().length() > 0) {
            this.device = device.trim();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.jsp.tagext.TagSupport#doStartTag()
     */
    public int doStartTag() throws JspException {

        jspOut = pageContext.getOut();

        // 错误检验
        if (key != null) {
            try {
                if (type.equals("SEARCH_INPUT") || type.equals("INSERT_INPUT")) {
                    titleList = (FieldList) pageContext
                            .getRequest().getAttribute(key + "TitleList");
                } else if (type.equals("UPDATE_INPUT") || type.equals("DETAIL")) {
                    oneDataStructure = (OneDataStructure) pageContext
                            .getRequest().getAttribute(key
                            + "OneDataStructure");
                    // A missing row attribute makes this throw; the catch prints the error, and
                    // the empty title list check below then skips the body.
                    titleList = oneDataStructure.getTitleList();
                } else if (type.equals("STATISTICAL_INPUT")) {
                    titleList = (FieldList) pageContext
                            .getRequest().getAttribute(key + "TitleList");
                    groupList = (FieldList) pageContext
                            .getRequest().getAttribute(key + "GroupList");
                    sumList = (FieldList) pageContext
                            .getRequest().getAttribute(key + "SumList");
                }

                String targetString = "";
                // target starts as "" and its setter ignores blanks, so this branch always runs
                // and an unset target yields target="".
                if (target != null) {
                    targetString = "target=\"" + target + "\"";
                }

                String idString = "";
                if (!id.equals("")) {
                    idString = " id='" + id + "' ";
                }

                // Search and statistical forms use the fixed onSearchSubmit handler and are never
                // multipart.
                if (type.equals("SEARCH_INPUT")
                        || type.equals("STATISTICAL_INPUT")) {
                    jspOut.println("<form " + idString + " name='" + name
                            + "' method='post' action='" + action
                            + "'  onSubmit=\"" + onSearchSubmit
                            + "\"    " + targetString + ">");
                } else if ((type.equals("INSERT_INPUT")
                        || type.equals("UPDATE_INPUT"))
                        && titleList.hasFileField()) {
                    // Insert and update forms with a file field post as multipart and also carry
                    // enctype in the query. "save.do" becomes
                    // "save.do?enctype=multipart/form-data", and "save.do?id=3" becomes
                    // "save.do?id=3&enctype=multipart/form-data".
                    String actionStr;
                    if (action.indexOf("?") > 0) {
                        actionStr = action + "&enctype=multipart/form-data";
                    } else {
                        actionStr = action + "?enctype=multipart/form-data";
                    }
                    jspOut.println("<form " + idString + "  name='" + name
                            + "' method='post' action='" + actionStr
                            + "'  enctype=\"multipart/form-data\"" + " onSubmit=\"" + onSubmit+ "\"  "
                            + targetString + ">");
                } else if (!type.equals("DETAIL")) {
                    // DETAIL 类型不输出 form
                    jspOut.println("<form " + idString + "  name='" + name
                            + "' method='post' action='" + action
                            + "'  onSubmit=\"" + onSubmit+ "\"  "
                            + targetString + ">");
                }

            } catch (Exception ex) {
                // After an error the tag still goes on to the title list check, so the body may
                // run if a title list was loaded before the failure.
                Log.log.error(ex);
                try {
                    jspOut.println("<br><font color=red><b>" + ex.toString()
                            + "</b><font><br>");
                } catch (IOException io) {
                }
            }

            // A missing or empty title list skips the body; if printing the message itself fails,
            // the catch falls through and the body is evaluated.
            if (titleList == null || titleList.size() == 0) {
                try {
                    jspOut
                            .println("<br><font color=red><b>fieldList is null!!</b><font><br>");
                    return SKIP_BODY;
                } catch (IOException io) {
                }
            }

            return EVAL_BODY_TAG;
        } else {
            try {
                jspOut.println("<br><font color=red><b>key is null!!</b><font><br>");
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
        try {

            // Returning SKIP_BODY after writing means the body is evaluated only once.
            bodyContent.writeOut(bodyContent.getEnclosingWriter());
        } catch (IOException ex) {
            Log.log.error("<br><font color=red><b>" + ex.toString() + "</b><font><br>");
        }
        return SKIP_BODY;
    }

    public int doEndTag() throws JspException {
        try {
            // DETAIL (and an unset type) never opens a form, so none is closed. Every other type is
            // closed here even if the body was skipped.
            if (type != null && !type.equals("DETAIL")) {
                jspOut.println("</form>");
            }

        } catch (IOException ex) {
            Log.log.error("<br><font color=red><b>" + ex.toString() + "</b><font><br>");
        }

        // Clearing these makes getTitleElement and getInitValue unusable after the tag ends;
        // groupList and sumList are not cleared.
        titleList = null;
        oneDataStructure = null;
        jspOut = null;

        return EVAL_PAGE;
    }

    public String getType() {
        return type;
    }

    /**
     * Looks the field up by its display name in the title list loaded by doStartTag.
     */
    public Field getTitleElement(String displayName) {
        return titleList.getFieldByDisplayName(displayName);
    }

    public FieldList getGroupFieldList() {
        return groupList;
    }

    public FieldList getSumFieldList() {
        return sumList;
    }

    /**
     * Only UPDATE_INPUT and DETAIL load oneDataStructure, so this works only for those types and
     * only before doEndTag clears it.
     */
    public String getInitValue(String k) {
        return oneDataStructure.getValue(k);
    }

    /**
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * @return
     */
    public String getDevice() {
        return device;
    }

    /**
     * @param request
     * @param key
     * @param name
     * @return
     */
    public static String getValue(HttpServletRequest request, String key,
    		String name) {
        // Reads the row straight from the request attribute rather than from a tag instance, and
        // returns "" when the attribute is missing or the lookup fails.
        String ret = "";
        try {
            OneDataStructure oneDataStructure;
            oneDataStructure = (OneDataStructure) request
                    .getAttribute(key
                            + "OneDataStructure");
            ret = oneDataStructure.getValue(name);
        } catch (Exception e) {

        }
        return ret;
    }

}
