/*
 * Holds position, rotation and scale tracks, each null until assigned.
 */
package graphics.scene;

import androidx.fragment.app.h_2;

import util.MoveList;

final public class ChannelGroup { public MoveList<h_2> positionTrack = null; public MoveList<h_2> rotationTrack = null; public MoveList<h_2> scaleTrack = null;}
