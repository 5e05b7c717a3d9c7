/*
 * Swing tree model that adds nothing to DefaultTreeModel beyond passing the root through.
 */
package com.welnelix.application.component.model;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class ZTreeModel extends DefaultTreeModel {
    public ZTreeModel(TreeNode root) {
        super(root);
    }
}
