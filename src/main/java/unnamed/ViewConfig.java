/*
 * Annotation describing a target class with parallel name and value arrays, two sort levels that
 * default to TYPE_A, and an enabled flag that defaults to false.
 */
package unnamed;

public @interface ViewConfig {

    int TYPE_A = 1;

    int TYPE_B = 2;

    int TYPE_C = 3;

    int TYPE_D = 4;

    int TYPE_E = 5;

    Class target();

    String[] names();

    String[] values();

    /**
     * 优先级排序
     */
    @Marker
    int primaryLevel() default TYPE_A;

    /**
     * 次优先级排序
     */
    @Marker
    int secondaryLevel() default TYPE_A;


    /**
     * 是否有效
     */
    boolean enabled() default false;

    @interface Marker {}
}
