package org.valrilix.libraries;

public final class R {
  private R() {}

  public static final class attr {
    public static final int anim_scale_factor = 0x7f040036;

    public static final int circle_end_color = 0x7f040135;

    public static final int circle_start_color = 0x7f040137;

    public static final int dots_primary_color = 0x7f04022f;

    public static final int dots_secondary_color = 0x7f040230;

    public static final int liked = 0x7f04039e;

    private attr() {}
  }

  public static final class string {
    public static final int app_name = 0x7f130040;

    private string() {}
  }

  public static final class styleable {
    public static final int[] XplosionView = { 0x7f040036, 0x7f040135, 0x7f040137, 0x7f04022f, 0x7f040230, 0x7f04039e };

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#anim_scale_factor}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_anim_scale_factor = 0;

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#circle_end_color}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_circle_end_color = 1;

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#circle_start_color}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_circle_start_color = 2;

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#dots_primary_color}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_dots_primary_color = 3;

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#dots_secondary_color}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_dots_secondary_color = 4;

    /**
     * <p>This symbol is the offset where the {@link org.valrilix.libraries.R.attr#liked}
     * attribute's value can be found in the {@link #XplosionView} array.</p>
     */
    public static final int XplosionView_liked = 5;

    private styleable() {}
  }
}
