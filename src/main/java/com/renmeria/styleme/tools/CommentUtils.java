/*
 * Turns a raw comment list into a display list. It drops nulls and comments that fail
 * isAvailableComment. Each reply gets its replyName from the nickname of the comment whose id
 * equals its parentId, and the list is then ordered newest first by createMilli.
 */
package com.renmeria.styleme.tools;

import com.renmeria.styleme.models.CommentModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CommentUtils {
    public static ArrayList<CommentModel> sortComments(ArrayList<CommentModel> originCommentList){
        ArrayList<CommentModel> commentList = new ArrayList<CommentModel>();
        // Null or empty input returns a new empty list.
        if (originCommentList != null && originCommentList.size() > 0) {
            commentList.clear();
            for (int i = 0; i < originCommentList.size(); i++) {
                if (originCommentList.get(i) != null && originCommentList.get(i).isAvailableComment()) {
                    // A parentId of -1 marks a top-level comment. Otherwise the first id match
                    // wins, and replyName stays unchanged when none is found; the input objects
                    // are modified in place.
                    if (originCommentList.get(i).parentId != -1) {
                        for (int j = 0; j < originCommentList.size(); j++) {
                            if (originCommentList.get(j) != null && originCommentList.get(i).parentId == originCommentList.get(j).id) {
                                originCommentList.get(i).replyName = originCommentList.get(j).nickName;
                                break;
                            }
                        }
                    }
                    commentList.add(originCommentList.get(i));
                }
            }
            // Collections.sort is stable, so reversing first leaves comments with equal
            // createMilli in the reverse of their input order.
            Collections.reverse(commentList);
            Collections.sort(commentList, new Comparator<CommentModel>() {
                @Override
                public int compare(CommentModel lhs, CommentModel rhs) {
                    return compareByCreateTime(lhs, rhs);
                }

                public int compareByCreateTime(CommentModel lhs, CommentModel rhs) {
                    // Arguments are swapped so larger timestamps sort first.
                    int ret = Long.compare(rhs.createMilli, lhs.createMilli);
                    return ret;
                }
            });
        }
        return commentList;
    }
}
