/*
 * A PointF that may also hold two CropVertex references; updateLines passes the point and both
 * references to PuzzleUtils.updateCrossover.
 */
package com.dream.wedding.ui.publish.diary.puzzle.slant;

import android.graphics.PointF;

import unnamed.CropVertex;
import unnamed.PuzzleUtils;

/**
 * 斜线中交点，两根线的交叉点
 */

public class CrossoverPointF extends PointF {

    public CropVertex firstLine;
    public CropVertex secondLine;

    public CrossoverPointF() {

    }

    public CrossoverPointF(float px, float py) {
        this.x = px;
        this.y = py;
    }

    public CrossoverPointF(CropVertex first, CropVertex second) {
        firstLine = first;
        secondLine = second;
    }

    /**
     * Does nothing unless both references are set, so a point made with the coordinate constructor
     * keeps its coordinates.
     */
    void updateLines() {
        if (firstLine != null && secondLine != null) {

            PuzzleUtils.updateCrossover(this, firstLine, secondLine);
        }
    }

}
