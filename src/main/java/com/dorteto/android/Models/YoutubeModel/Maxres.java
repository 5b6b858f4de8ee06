package com.dorteto.android.Models.YoutubeModel;

import androidx.annotation.Keep;

/**
 * A thumbnail size that Thumbnails maps and nothing reads.
 */
@Keep
public class Maxres {
}
