/**
 * Reports the load progress of one named group in an Archive, and carries several static helpers.
 * The four int accessors each ask the archive whether the group is ready and return 100 if so;
 * otherwise they return the archive's group progress. The five ProgressState accessors always
 * return DEFAULT. The constructor sets the archive and name, and every progress call reads those
 * same two fields. The static methods are separate from that state: a fixed OpcodeType list, UTF-8
 * byte counting, and handlers that read and write a ScriptState's int stack.
 */
public class SettingValueProvider implements ProgressIndicator {

	/**
	 * The int result comes from two archive queries on the same group name, so a group that
	 * finishes between them gives the progress value, not 100.
	 */
	@Override
	public int getValue() {
		// Readiness is checked first so a finished group reports exactly 100, whatever
		// getGroupProgress would return at that point. The int passed along is a fixed argument of
		// isGroupReady and varies between the accessors.
		if (archive.isGroupReady(name, 2139357581)) {
			return 100;
		}
		// Reached only when isGroupReady returned false; whatever range getGroupProgress yields is
		// passed through unchanged, with no clamping here.
		return archive.getGroupProgress(name, (short) 13132);
	}

	/**
	 * The result does not depend on the archive, the name or progress, so callers cannot tell a
	 * loading group from a loaded one through this method.
	 */
	@Override
	public ProgressState getType() {
		return ProgressState.DEFAULT;
	}

	/**
	 * Group name used as the key in every archive query of this instance. It is set once by the
	 * constructor, but the field is neither final nor private, so code in the same package can
	 * change it between calls.
	 */
	String name;
	/**
	 * Archive asked for readiness and progress. It is dereferenced on every int accessor call, so
	 * a null archive makes each of them throw NullPointerException.
	 */
	Archive archive;

	/**
	 * Same rule as getValue: 100 when the archive reports the group ready, otherwise the archive's
	 * progress figure. The byte parameter plays no part in the result.
	 */
	@Override
	public int getValueWithFlag(byte dummy) {
		// Passes its own fixed int to isGroupReady; the name is the same field the other accessors
		// use.
		if (archive.isGroupReady(name, -1037259080)) {
			return 100;
		}
		// Falls through to the progress query only when the group is not yet ready.
		return archive.getGroupProgress(name, (short) 28694);
	}

	/**
	 * Gives the same ready-or-progress result as getValue for the same archive state, with
	 * different fixed arguments to the two archive calls.
	 */
	@Override
	public int getCurrentValue() {
		if (archive.isGroupReady(name, 1582756190)) {
			return 100;
		}
		// Progress for a group that is not yet ready, as getGroupProgress reports it.
		return archive.getGroupProgress(name, (short) 14567);
	}

	/**
	 * Despite its name, this gives no separate upper bound: it returns 100 once the group is ready
	 * and the current progress before that, the same rule as getCurrentValue. Code that divides
	 * current by max therefore gets a ratio of 1 whenever both calls see the same state.
	 */
	@Override
	public int getMaxValue() {
		if (archive.isGroupReady(name, 1439759141)) {
			return 100;
		}
		// Before the group is ready, this returns the current progress rather than a fixed
		// maximum.
		return archive.getGroupProgress(name, (short) 21745);
	}

	/**
	 * Like getType, this ignores all state and returns DEFAULT.
	 */
	@Override
	public ProgressState getKind() {
		return ProgressState.DEFAULT;
	}

	/**
	 * The int argument does not select anything; every value returns DEFAULT.
	 */
	@Override
	public ProgressState getKindFor(int dummy) {
		return ProgressState.DEFAULT;
	}

	/**
	 * Always DEFAULT, the same constant as the other ProgressState accessors.
	 */
	@Override
	public ProgressState getCategory() {
		return ProgressState.DEFAULT;
	}

	/**
	 * Always DEFAULT; nothing here tracks a phase change as loading advances.
	 */
	@Override
	public ProgressState getPhase() {
		return ProgressState.DEFAULT;
	}

	/**
	 * Builds a new array on every call, so callers may reorder or overwrite their copy without
	 * affecting later calls. The element order is exactly as written here and is not sorted by the
	 * numbers in the constant names. Any code that indexes into the result by position depends on
	 * that order, so adding or moving an entry shifts every later index. The int parameter does
	 * not affect the result.
	 */
	public static OpcodeType[] getAllDefinitions(int dummy) {
		// The listed order is the contract. It is not numeric order, for example TYPE_3887 comes
		// before TYPE_3446, so inserting or moving a constant changes the position of every
		// constant after it.
		return new OpcodeType[] { OpcodeType.TYPE_3887, OpcodeType.TYPE_3446, OpcodeType.TYPE_3701,
				OpcodeType.TYPE_3852, OpcodeType.TYPE_3266, OpcodeType.TYPE_3288, OpcodeType.TYPE_3544,
				OpcodeType.TYPE_3102, OpcodeType.TYPE_2902, OpcodeType.TYPE_2919, OpcodeType.TYPE_3214,
				OpcodeType.TYPE_3528, OpcodeType.TYPE_3275, OpcodeType.TYPE_2959, OpcodeType.TYPE_3048,
				OpcodeType.TYPE_3331, OpcodeType.TYPE_3748, OpcodeType.TYPE_3085, OpcodeType.TYPE_3834,
				OpcodeType.TYPE_3456, OpcodeType.TYPE_2892, OpcodeType.TYPE_3197, OpcodeType.TYPE_3148,
				OpcodeType.TYPE_3059, OpcodeType.TYPE_3856, OpcodeType.TYPE_3667, OpcodeType.TYPE_3580,
				OpcodeType.TYPE_3657, OpcodeType.TYPE_3117, OpcodeType.TYPE_3533, OpcodeType.TYPE_2929,
				OpcodeType.TYPE_3397, OpcodeType.TYPE_3875, OpcodeType.TYPE_2885, OpcodeType.TYPE_3133,
				OpcodeType.TYPE_3632, OpcodeType.TYPE_3384, OpcodeType.TYPE_3699, OpcodeType.TYPE_2889,
				OpcodeType.TYPE_3833, OpcodeType.TYPE_3826, OpcodeType.TYPE_3676, OpcodeType.TYPE_3731,
				OpcodeType.TYPE_3327, OpcodeType.TYPE_3629, OpcodeType.TYPE_3058, OpcodeType.TYPE_3497,
				OpcodeType.TYPE_3001, OpcodeType.TYPE_3711, OpcodeType.TYPE_3411, OpcodeType.TYPE_2999,
				OpcodeType.TYPE_3930, OpcodeType.TYPE_3647, OpcodeType.TYPE_3306, OpcodeType.TYPE_3547,
				OpcodeType.TYPE_3606, OpcodeType.TYPE_3140, OpcodeType.TYPE_2845, OpcodeType.TYPE_3180,
				OpcodeType.TYPE_2992, OpcodeType.TYPE_3190, OpcodeType.TYPE_3099, OpcodeType.TYPE_3177,
				OpcodeType.TYPE_3851, OpcodeType.TYPE_2953, OpcodeType.TYPE_2831, OpcodeType.TYPE_3316,
				OpcodeType.TYPE_3272, OpcodeType.TYPE_2968, OpcodeType.TYPE_3726, OpcodeType.TYPE_3521,
				OpcodeType.TYPE_3229, OpcodeType.TYPE_3478, OpcodeType.TYPE_3312, OpcodeType.TYPE_3036,
				OpcodeType.TYPE_3169, OpcodeType.TYPE_3901, OpcodeType.TYPE_3365, OpcodeType.TYPE_3829,
				OpcodeType.TYPE_3890, OpcodeType.TYPE_3780, OpcodeType.TYPE_3563, OpcodeType.TYPE_3383,
				OpcodeType.TYPE_3939, OpcodeType.TYPE_2866, OpcodeType.TYPE_3779, OpcodeType.TYPE_3590,
				OpcodeType.TYPE_3895, OpcodeType.TYPE_3700, OpcodeType.TYPE_3405, OpcodeType.TYPE_3642,
				OpcodeType.TYPE_3782, OpcodeType.TYPE_3693, OpcodeType.TYPE_3645, OpcodeType.TYPE_3912,
				OpcodeType.TYPE_3145, OpcodeType.TYPE_3641, OpcodeType.TYPE_2833, OpcodeType.TYPE_3859,
				OpcodeType.TYPE_3233, OpcodeType.TYPE_3633, OpcodeType.TYPE_3227, OpcodeType.TYPE_3593,
				OpcodeType.TYPE_3608, OpcodeType.TYPE_3634, OpcodeType.TYPE_2870, OpcodeType.TYPE_3415,
				OpcodeType.TYPE_3907, OpcodeType.TYPE_3029, OpcodeType.TYPE_3822, OpcodeType.TYPE_3253,
				OpcodeType.TYPE_3931, OpcodeType.TYPE_3579, OpcodeType.TYPE_3322, OpcodeType.TYPE_3032,
				OpcodeType.TYPE_3651, OpcodeType.TYPE_2855, OpcodeType.TYPE_3257, OpcodeType.TYPE_3686,
				OpcodeType.TYPE_3903, OpcodeType.TYPE_3885, OpcodeType.TYPE_3162, OpcodeType.TYPE_3622,
				OpcodeType.TYPE_3654, OpcodeType.TYPE_3804, OpcodeType.TYPE_3137, OpcodeType.TYPE_2907,
				OpcodeType.TYPE_3135, OpcodeType.TYPE_2988, OpcodeType.TYPE_3239, OpcodeType.TYPE_3147,
				OpcodeType.TYPE_3472, OpcodeType.TYPE_3157, OpcodeType.TYPE_3382, OpcodeType.TYPE_3794,
				OpcodeType.TYPE_2950, OpcodeType.TYPE_3186, OpcodeType.TYPE_3328, OpcodeType.TYPE_3105,
				OpcodeType.TYPE_3063, OpcodeType.TYPE_3307, OpcodeType.TYPE_2849, OpcodeType.TYPE_3251,
				OpcodeType.TYPE_3628, OpcodeType.TYPE_3023, OpcodeType.TYPE_3210, OpcodeType.TYPE_3716,
				OpcodeType.TYPE_3449, OpcodeType.TYPE_3710, OpcodeType.TYPE_3123, OpcodeType.TYPE_3880,
				OpcodeType.TYPE_3326, OpcodeType.TYPE_3788, OpcodeType.TYPE_3762, OpcodeType.TYPE_2943,
				OpcodeType.TYPE_3578, OpcodeType.TYPE_2888, OpcodeType.TYPE_2829, OpcodeType.TYPE_3776,
				OpcodeType.TYPE_3203, OpcodeType.TYPE_2956, OpcodeType.TYPE_3374, OpcodeType.TYPE_3527,
				OpcodeType.TYPE_3436, OpcodeType.TYPE_3188, OpcodeType.TYPE_3453, OpcodeType.TYPE_2912,
				OpcodeType.TYPE_3540, OpcodeType.TYPE_3524, OpcodeType.TYPE_3947, OpcodeType.TYPE_3171,
				OpcodeType.TYPE_3101, OpcodeType.TYPE_3523, OpcodeType.TYPE_3469, OpcodeType.TYPE_3292,
				OpcodeType.TYPE_2908, OpcodeType.TYPE_3396, OpcodeType.TYPE_3225, OpcodeType.TYPE_3504,
				OpcodeType.TYPE_2966, OpcodeType.TYPE_3033, OpcodeType.TYPE_3636, OpcodeType.TYPE_2985,
				OpcodeType.TYPE_3637, OpcodeType.TYPE_3333, OpcodeType.TYPE_3298, OpcodeType.TYPE_3630,
				OpcodeType.TYPE_3783, OpcodeType.TYPE_3463, OpcodeType.TYPE_3347, OpcodeType.TYPE_3081,
				OpcodeType.TYPE_3218, OpcodeType.TYPE_3795, OpcodeType.TYPE_2835, OpcodeType.TYPE_3807,
				OpcodeType.TYPE_3131, OpcodeType.TYPE_3685, OpcodeType.TYPE_3514, OpcodeType.TYPE_3839,
				OpcodeType.TYPE_3500, OpcodeType.TYPE_3066, OpcodeType.TYPE_3550, OpcodeType.TYPE_3338,
				OpcodeType.TYPE_3712, OpcodeType.TYPE_2876, OpcodeType.TYPE_3076, OpcodeType.TYPE_3070,
				OpcodeType.TYPE_3097, OpcodeType.TYPE_3094, OpcodeType.TYPE_3134, OpcodeType.TYPE_3198,
				OpcodeType.TYPE_3583, OpcodeType.TYPE_3052, OpcodeType.TYPE_3781, OpcodeType.TYPE_3350,
				OpcodeType.TYPE_3420, OpcodeType.TYPE_3262, OpcodeType.TYPE_3417, OpcodeType.TYPE_3562,
				OpcodeType.TYPE_2938, OpcodeType.TYPE_2837, OpcodeType.TYPE_3086, OpcodeType.TYPE_3321,
				OpcodeType.TYPE_3340, OpcodeType.TYPE_2840, OpcodeType.TYPE_3423, OpcodeType.TYPE_3900,
				OpcodeType.TYPE_2939, OpcodeType.TYPE_3285, OpcodeType.TYPE_3236, OpcodeType.TYPE_3836,
				OpcodeType.TYPE_2993, OpcodeType.TYPE_3132, OpcodeType.TYPE_2923, OpcodeType.TYPE_3096,
				OpcodeType.TYPE_3551, OpcodeType.TYPE_3310, OpcodeType.TYPE_3050, OpcodeType.TYPE_2975,
				OpcodeType.TYPE_3466, OpcodeType.TYPE_3031, OpcodeType.TYPE_3862, OpcodeType.TYPE_3733,
				OpcodeType.TYPE_3482, OpcodeType.TYPE_3010, OpcodeType.TYPE_3254, OpcodeType.TYPE_3488,
				OpcodeType.TYPE_3098, OpcodeType.TYPE_3827, OpcodeType.TYPE_3594, OpcodeType.TYPE_3447,
				OpcodeType.TYPE_3561, OpcodeType.TYPE_3230, OpcodeType.TYPE_3042, OpcodeType.TYPE_3296,
				OpcodeType.TYPE_3538, OpcodeType.TYPE_3343, OpcodeType.TYPE_3053, OpcodeType.TYPE_3722,
				OpcodeType.TYPE_3108, OpcodeType.TYPE_3541, OpcodeType.TYPE_3113, OpcodeType.TYPE_3769,
				OpcodeType.TYPE_3332, OpcodeType.TYPE_3857, OpcodeType.TYPE_2847, OpcodeType.TYPE_2990,
				OpcodeType.TYPE_3221, OpcodeType.TYPE_3898, OpcodeType.TYPE_3146, OpcodeType.TYPE_3660,
				OpcodeType.TYPE_3348, OpcodeType.TYPE_3391, OpcodeType.TYPE_3899, OpcodeType.TYPE_3768,
				OpcodeType.TYPE_3648, OpcodeType.TYPE_3109, OpcodeType.TYPE_3073, OpcodeType.TYPE_3489,
				OpcodeType.TYPE_3303, OpcodeType.TYPE_3106, OpcodeType.TYPE_3940, OpcodeType.TYPE_2955,
				OpcodeType.TYPE_3419, OpcodeType.TYPE_3708, OpcodeType.TYPE_3304, OpcodeType.TYPE_3863,
				OpcodeType.TYPE_3091, OpcodeType.TYPE_3006, OpcodeType.TYPE_3906, OpcodeType.TYPE_3078,
				OpcodeType.TYPE_3750, OpcodeType.TYPE_3273, OpcodeType.TYPE_3519, OpcodeType.TYPE_3874,
				OpcodeType.TYPE_3792, OpcodeType.TYPE_3129, OpcodeType.TYPE_3860, OpcodeType.TYPE_3884,
				OpcodeType.TYPE_3030, OpcodeType.TYPE_3369, OpcodeType.TYPE_3818, OpcodeType.TYPE_2862,
				OpcodeType.TYPE_3678, OpcodeType.TYPE_3439, OpcodeType.TYPE_3358, OpcodeType.TYPE_3690,
				OpcodeType.TYPE_3154, OpcodeType.TYPE_3568, OpcodeType.TYPE_3921, OpcodeType.TYPE_3138,
				OpcodeType.TYPE_2978, OpcodeType.TYPE_3491, OpcodeType.TYPE_2977, OpcodeType.TYPE_3635,
				OpcodeType.TYPE_3605, OpcodeType.TYPE_3728, OpcodeType.TYPE_2915, OpcodeType.TYPE_3224,
				OpcodeType.TYPE_3591, OpcodeType.TYPE_2836, OpcodeType.TYPE_3309, OpcodeType.TYPE_2838,
				OpcodeType.TYPE_3600, OpcodeType.TYPE_3723, OpcodeType.TYPE_3454, OpcodeType.TYPE_3656,
				OpcodeType.TYPE_2927, OpcodeType.TYPE_3450, OpcodeType.TYPE_2983, OpcodeType.TYPE_3506,
				OpcodeType.TYPE_3557, OpcodeType.TYPE_3103, OpcodeType.TYPE_3278, OpcodeType.TYPE_3261,
				OpcodeType.TYPE_3911, OpcodeType.TYPE_3615, OpcodeType.TYPE_3200, OpcodeType.TYPE_2868,
				OpcodeType.TYPE_3621, OpcodeType.TYPE_3124, OpcodeType.TYPE_2859, OpcodeType.TYPE_3054,
				OpcodeType.TYPE_3603, OpcodeType.TYPE_3128, OpcodeType.TYPE_3791, OpcodeType.TYPE_3744,
				OpcodeType.TYPE_3320, OpcodeType.TYPE_3616, OpcodeType.TYPE_2893, OpcodeType.TYPE_3877,
				OpcodeType.TYPE_3346, OpcodeType.TYPE_3421, OpcodeType.TYPE_3019, OpcodeType.TYPE_3558,
				OpcodeType.TYPE_2974, OpcodeType.TYPE_3060, OpcodeType.TYPE_3087, OpcodeType.TYPE_3104,
				OpcodeType.TYPE_2841, OpcodeType.TYPE_3705, OpcodeType.TYPE_3683, OpcodeType.TYPE_3387,
				OpcodeType.TYPE_2996, OpcodeType.TYPE_3413, OpcodeType.TYPE_3796, OpcodeType.TYPE_3511,
				OpcodeType.TYPE_3799, OpcodeType.TYPE_3351, OpcodeType.TYPE_3025, OpcodeType.TYPE_2860,
				OpcodeType.TYPE_3401, OpcodeType.TYPE_3855, OpcodeType.TYPE_3644, OpcodeType.TYPE_3143,
				OpcodeType.TYPE_3844, OpcodeType.TYPE_3611, OpcodeType.TYPE_3220, OpcodeType.TYPE_3144,
				OpcodeType.TYPE_3751, OpcodeType.TYPE_2869, OpcodeType.TYPE_3481, OpcodeType.TYPE_2936,
				OpcodeType.TYPE_3765, OpcodeType.TYPE_3601, OpcodeType.TYPE_2969, OpcodeType.TYPE_2886,
				OpcodeType.TYPE_2998, OpcodeType.TYPE_2918, OpcodeType.TYPE_3806, OpcodeType.TYPE_3707,
				OpcodeType.TYPE_3191, OpcodeType.TYPE_3072, OpcodeType.TYPE_3465, OpcodeType.TYPE_3223,
				OpcodeType.TYPE_3368, OpcodeType.TYPE_3355, OpcodeType.TYPE_3083, OpcodeType.TYPE_2853,
				OpcodeType.TYPE_3013, OpcodeType.TYPE_3457, OpcodeType.TYPE_3024, OpcodeType.TYPE_2964,
				OpcodeType.TYPE_3167, OpcodeType.TYPE_2967, OpcodeType.TYPE_3515, OpcodeType.TYPE_3658,
				OpcodeType.TYPE_2910, OpcodeType.TYPE_3056, OpcodeType.TYPE_3764, OpcodeType.TYPE_3404,
				OpcodeType.TYPE_3315, OpcodeType.TYPE_3499, OpcodeType.TYPE_3850, OpcodeType.TYPE_3207,
				OpcodeType.TYPE_3474, OpcodeType.TYPE_3093, OpcodeType.TYPE_3789, OpcodeType.TYPE_3252,
				OpcodeType.TYPE_3526, OpcodeType.TYPE_3199, OpcodeType.TYPE_3018, OpcodeType.TYPE_3585,
				OpcodeType.TYPE_3232, OpcodeType.TYPE_2842, OpcodeType.TYPE_2854, OpcodeType.TYPE_3416,
				OpcodeType.TYPE_2851, OpcodeType.TYPE_3892, OpcodeType.TYPE_3724, OpcodeType.TYPE_3379,
				OpcodeType.TYPE_3691, OpcodeType.TYPE_3067, OpcodeType.TYPE_3773, OpcodeType.TYPE_3535,
				OpcodeType.TYPE_2898, OpcodeType.TYPE_3737, OpcodeType.TYPE_3819, OpcodeType.TYPE_3910,
				OpcodeType.TYPE_2949, OpcodeType.TYPE_2916, OpcodeType.TYPE_3652, OpcodeType.TYPE_3905,
				OpcodeType.TYPE_2864, OpcodeType.TYPE_2903, OpcodeType.TYPE_3543, OpcodeType.TYPE_3565,
				OpcodeType.TYPE_3480, OpcodeType.TYPE_3373, OpcodeType.TYPE_3688, OpcodeType.TYPE_2921,
				OpcodeType.TYPE_3820, OpcodeType.TYPE_3193, OpcodeType.TYPE_3837, OpcodeType.TYPE_3627,
				OpcodeType.TYPE_2994, OpcodeType.TYPE_3079, OpcodeType.TYPE_3886, OpcodeType.TYPE_3861,
				OpcodeType.TYPE_3192, OpcodeType.TYPE_3718, OpcodeType.TYPE_3335, OpcodeType.TYPE_3386,
				OpcodeType.TYPE_3487, OpcodeType.TYPE_3631, OpcodeType.TYPE_3814, OpcodeType.TYPE_3452,
				OpcodeType.TYPE_3709, OpcodeType.TYPE_3290, OpcodeType.TYPE_3151, OpcodeType.TYPE_3293,
				OpcodeType.TYPE_3241, OpcodeType.TYPE_3407, OpcodeType.TYPE_2928, OpcodeType.TYPE_3370,
				OpcodeType.TYPE_3784, OpcodeType.TYPE_3908, OpcodeType.TYPE_2934, OpcodeType.TYPE_3216,
				OpcodeType.TYPE_2973, OpcodeType.TYPE_3007, OpcodeType.TYPE_2861, OpcodeType.TYPE_3011,
				OpcodeType.TYPE_3142, OpcodeType.TYPE_3071, OpcodeType.TYPE_3650, OpcodeType.TYPE_3260,
				OpcodeType.TYPE_2839, OpcodeType.TYPE_2887, OpcodeType.TYPE_2913, OpcodeType.TYPE_3380,
				OpcodeType.TYPE_3876, OpcodeType.TYPE_3237, OpcodeType.TYPE_3518, OpcodeType.TYPE_3226,
				OpcodeType.TYPE_3843, OpcodeType.TYPE_3012, OpcodeType.TYPE_2899, OpcodeType.TYPE_3646,
				OpcodeType.TYPE_3501, OpcodeType.TYPE_3620, OpcodeType.TYPE_3800, OpcodeType.TYPE_3549,
				OpcodeType.TYPE_3381, OpcodeType.TYPE_3949, OpcodeType.TYPE_3206, OpcodeType.TYPE_3362,
				OpcodeType.TYPE_3720, OpcodeType.TYPE_3680, OpcodeType.TYPE_3853, OpcodeType.TYPE_3727,
				OpcodeType.TYPE_3746, OpcodeType.TYPE_3797, OpcodeType.TYPE_3698, OpcodeType.TYPE_3479,
				OpcodeType.TYPE_3000, OpcodeType.TYPE_2917, OpcodeType.TYPE_2850, OpcodeType.TYPE_3118,
				OpcodeType.TYPE_3946, OpcodeType.TYPE_3703, OpcodeType.TYPE_3741, OpcodeType.TYPE_3434,
				OpcodeType.TYPE_3075, OpcodeType.TYPE_3706, OpcodeType.TYPE_3891, OpcodeType.TYPE_3866,
				OpcodeType.TYPE_3336, OpcodeType.TYPE_3046, OpcodeType.TYPE_3406, OpcodeType.TYPE_3760,
				OpcodeType.TYPE_3014, OpcodeType.TYPE_3114, OpcodeType.TYPE_3021, OpcodeType.TYPE_3301,
				OpcodeType.TYPE_3161, OpcodeType.TYPE_3017, OpcodeType.TYPE_3824, OpcodeType.TYPE_3435,
				OpcodeType.TYPE_3364, OpcodeType.TYPE_2895, OpcodeType.TYPE_3868, OpcodeType.TYPE_3475,
				OpcodeType.TYPE_3264, OpcodeType.TYPE_3505, OpcodeType.TYPE_3677, OpcodeType.TYPE_3432,
				OpcodeType.TYPE_3556, OpcodeType.TYPE_3745, OpcodeType.TYPE_3529, OpcodeType.TYPE_3894,
				OpcodeType.TYPE_3318, OpcodeType.TYPE_3090, OpcodeType.TYPE_3897, OpcodeType.TYPE_2989,
				OpcodeType.TYPE_2897, OpcodeType.TYPE_3838, OpcodeType.TYPE_3448, OpcodeType.TYPE_2873,
				OpcodeType.TYPE_3873, OpcodeType.TYPE_3121, OpcodeType.TYPE_3280, OpcodeType.TYPE_3775,
				OpcodeType.TYPE_3267, OpcodeType.TYPE_2940, OpcodeType.TYPE_3809, OpcodeType.TYPE_3673,
				OpcodeType.TYPE_3392, OpcodeType.TYPE_3825, OpcodeType.TYPE_3938, OpcodeType.TYPE_3460,
				OpcodeType.TYPE_3305, OpcodeType.TYPE_3766, OpcodeType.TYPE_3388, OpcodeType.TYPE_3666,
				OpcodeType.TYPE_3377, OpcodeType.TYPE_3208, OpcodeType.TYPE_3402, OpcodeType.TYPE_3393,
				OpcodeType.TYPE_2834, OpcodeType.TYPE_3057, OpcodeType.TYPE_3187, OpcodeType.TYPE_3125,
				OpcodeType.TYPE_3422, OpcodeType.TYPE_3282, OpcodeType.TYPE_3869, OpcodeType.TYPE_3395,
				OpcodeType.TYPE_2980, OpcodeType.TYPE_3490, OpcodeType.TYPE_3914, OpcodeType.TYPE_3429,
				OpcodeType.TYPE_3679, OpcodeType.TYPE_3539, OpcodeType.TYPE_3715, OpcodeType.TYPE_2965,
				OpcodeType.TYPE_3534, OpcodeType.TYPE_3618, OpcodeType.TYPE_2960, OpcodeType.TYPE_3185,
				OpcodeType.TYPE_3044, OpcodeType.TYPE_3249, OpcodeType.TYPE_3512, OpcodeType.TYPE_3037,
				OpcodeType.TYPE_2958, OpcodeType.TYPE_3581, OpcodeType.TYPE_3802, OpcodeType.TYPE_3736,
				OpcodeType.TYPE_2865, OpcodeType.TYPE_2933, OpcodeType.TYPE_3005, OpcodeType.TYPE_3624,
				OpcodeType.TYPE_3546, OpcodeType.TYPE_3367, OpcodeType.TYPE_3929, OpcodeType.TYPE_3598,
				OpcodeType.TYPE_2951, OpcodeType.TYPE_3297, OpcodeType.TYPE_3933, OpcodeType.TYPE_3324,
				OpcodeType.TYPE_2952, OpcodeType.TYPE_2948, OpcodeType.TYPE_3136, OpcodeType.TYPE_3095,
				OpcodeType.TYPE_3870, OpcodeType.TYPE_3548, OpcodeType.TYPE_3582, OpcodeType.TYPE_3821,
				OpcodeType.TYPE_3398, OpcodeType.TYPE_3865, OpcodeType.TYPE_3525, OpcodeType.TYPE_2926,
				OpcodeType.TYPE_3361, OpcodeType.TYPE_3923, OpcodeType.TYPE_3757, OpcodeType.TYPE_3168,
				OpcodeType.TYPE_3175, OpcodeType.TYPE_3150, OpcodeType.TYPE_3015, OpcodeType.TYPE_3609,
				OpcodeType.TYPE_3831, OpcodeType.TYPE_3564, OpcodeType.TYPE_3922, OpcodeType.TYPE_3840,
				OpcodeType.TYPE_3569, OpcodeType.TYPE_3111, OpcodeType.TYPE_3245, OpcodeType.TYPE_2944,
				OpcodeType.TYPE_3719, OpcodeType.TYPE_3864, OpcodeType.TYPE_3574, OpcodeType.TYPE_3209,
				OpcodeType.TYPE_3313, OpcodeType.TYPE_3917, OpcodeType.TYPE_3586, OpcodeType.TYPE_2881,
				OpcodeType.TYPE_2883, OpcodeType.TYPE_3944, OpcodeType.TYPE_3670, OpcodeType.TYPE_3425,
				OpcodeType.TYPE_2882, OpcodeType.TYPE_3330, OpcodeType.TYPE_3761, OpcodeType.TYPE_3810,
				OpcodeType.TYPE_3485, OpcodeType.TYPE_3695, OpcodeType.TYPE_3759, OpcodeType.TYPE_3883,
				OpcodeType.TYPE_3291, OpcodeType.TYPE_3614, OpcodeType.TYPE_2914, OpcodeType.TYPE_3925,
				OpcodeType.TYPE_3250, OpcodeType.TYPE_3926, OpcodeType.TYPE_2942, OpcodeType.TYPE_3702,
				OpcodeType.TYPE_2878, OpcodeType.TYPE_3080, OpcodeType.TYPE_3516, OpcodeType.TYPE_3842,
				OpcodeType.TYPE_3675, OpcodeType.TYPE_3588, OpcodeType.TYPE_2971, OpcodeType.TYPE_2900,
				OpcodeType.TYPE_3440, OpcodeType.TYPE_3217, OpcodeType.TYPE_3141, OpcodeType.TYPE_3743,
				OpcodeType.TYPE_3259, OpcodeType.TYPE_3427, OpcodeType.TYPE_3062, OpcodeType.TYPE_3127,
				OpcodeType.TYPE_3215, OpcodeType.TYPE_3334, OpcodeType.TYPE_3570, OpcodeType.TYPE_3924,
				OpcodeType.TYPE_2961, OpcodeType.TYPE_3372, OpcodeType.TYPE_2844, OpcodeType.TYPE_3721,
				OpcodeType.TYPE_3009, OpcodeType.TYPE_3281, OpcodeType.TYPE_3366, OpcodeType.TYPE_3520,
				OpcodeType.TYPE_2894, OpcodeType.TYPE_3689, OpcodeType.TYPE_3295, OpcodeType.TYPE_3904,
				OpcodeType.TYPE_3172, OpcodeType.TYPE_3532, OpcodeType.TYPE_3471, OpcodeType.TYPE_2976,
				OpcodeType.TYPE_3176, OpcodeType.TYPE_3879, OpcodeType.TYPE_3730, OpcodeType.TYPE_3882,
				OpcodeType.TYPE_3126, OpcodeType.TYPE_2945, OpcodeType.TYPE_3268, OpcodeType.TYPE_3163,
				OpcodeType.TYPE_3786, OpcodeType.TYPE_3774, OpcodeType.TYPE_3445, OpcodeType.TYPE_3092,
				OpcodeType.TYPE_3502, OpcodeType.TYPE_3049, OpcodeType.TYPE_3747, OpcodeType.TYPE_3496,
				OpcodeType.TYPE_3110, OpcodeType.TYPE_3349, OpcodeType.TYPE_3088, OpcodeType.TYPE_3256,
				OpcodeType.TYPE_3812, OpcodeType.TYPE_3560, OpcodeType.TYPE_3265, OpcodeType.TYPE_3231,
				OpcodeType.TYPE_3662, OpcodeType.TYPE_3663, OpcodeType.TYPE_3643, OpcodeType.TYPE_3047,
				OpcodeType.TYPE_3055, OpcodeType.TYPE_3545, OpcodeType.TYPE_3682, OpcodeType.TYPE_3664,
				OpcodeType.TYPE_3159, OpcodeType.TYPE_3734, OpcodeType.TYPE_3665, OpcodeType.TYPE_3182,
				OpcodeType.TYPE_3476, OpcodeType.TYPE_2905, OpcodeType.TYPE_3753, OpcodeType.TYPE_3470,
				OpcodeType.TYPE_3823, OpcodeType.TYPE_3510, OpcodeType.TYPE_3258, OpcodeType.TYPE_3813,
				OpcodeType.TYPE_3378, OpcodeType.TYPE_3495, OpcodeType.TYPE_3356, OpcodeType.TYPE_3235,
				OpcodeType.TYPE_3902, OpcodeType.TYPE_3314, OpcodeType.TYPE_2856, OpcodeType.TYPE_3414,
				OpcodeType.TYPE_3714, OpcodeType.TYPE_3077, OpcodeType.TYPE_3725, OpcodeType.TYPE_3442,
				OpcodeType.TYPE_3064, OpcodeType.TYPE_2937, OpcodeType.TYPE_3173, OpcodeType.TYPE_3026,
				OpcodeType.TYPE_3390, OpcodeType.TYPE_3311, OpcodeType.TYPE_2987, OpcodeType.TYPE_2997,
				OpcodeType.TYPE_3613, OpcodeType.TYPE_3729, OpcodeType.TYPE_3274, OpcodeType.TYPE_3607,
				OpcodeType.TYPE_3325, OpcodeType.TYPE_3247, OpcodeType.TYPE_3084, OpcodeType.TYPE_3120,
				OpcodeType.TYPE_3100, OpcodeType.TYPE_3592, OpcodeType.TYPE_3165, OpcodeType.TYPE_2954,
				OpcodeType.TYPE_3805, OpcodeType.TYPE_2920, OpcodeType.TYPE_3178, OpcodeType.TYPE_2843,
				OpcodeType.TYPE_3566, OpcodeType.TYPE_3130, OpcodeType.TYPE_3639, OpcodeType.TYPE_3287,
				OpcodeType.TYPE_3443, OpcodeType.TYPE_3749, OpcodeType.TYPE_3222, OpcodeType.TYPE_3289,
				OpcodeType.TYPE_3352, OpcodeType.TYPE_3915, OpcodeType.TYPE_3020, OpcodeType.TYPE_3371,
				OpcodeType.TYPE_3022, OpcodeType.TYPE_3375, OpcodeType.TYPE_2879, OpcodeType.TYPE_3189,
				OpcodeType.TYPE_2909, OpcodeType.TYPE_3735, OpcodeType.TYPE_3035, OpcodeType.TYPE_3082,
				OpcodeType.TYPE_3179, OpcodeType.TYPE_3655, OpcodeType.TYPE_3277, OpcodeType.TYPE_3597,
				OpcodeType.TYPE_2911, OpcodeType.TYPE_3841, OpcodeType.TYPE_3575, OpcodeType.TYPE_3194,
				OpcodeType.TYPE_3694, OpcodeType.TYPE_3061, OpcodeType.TYPE_3755, OpcodeType.TYPE_2970,
				OpcodeType.TYPE_3016, OpcodeType.TYPE_3433, OpcodeType.TYPE_3801, OpcodeType.TYPE_3240,
				OpcodeType.TYPE_3555, OpcodeType.TYPE_3409, OpcodeType.TYPE_3754, OpcodeType.TYPE_3717,
				OpcodeType.TYPE_3438, OpcodeType.TYPE_3286, OpcodeType.TYPE_3687, OpcodeType.TYPE_3610,
				OpcodeType.TYPE_3294, OpcodeType.TYPE_3653, OpcodeType.TYPE_3399, OpcodeType.TYPE_3039,
				OpcodeType.TYPE_3357, OpcodeType.TYPE_3112, OpcodeType.TYPE_3040, OpcodeType.TYPE_2941,
				OpcodeType.TYPE_3158, OpcodeType.TYPE_3672, OpcodeType.TYPE_3459, OpcodeType.TYPE_3341,
				OpcodeType.TYPE_3483, OpcodeType.TYPE_3363, OpcodeType.TYPE_3638, OpcodeType.TYPE_3461,
				OpcodeType.TYPE_3777, OpcodeType.TYPE_3572, OpcodeType.TYPE_3553, OpcodeType.TYPE_3934,
				OpcodeType.TYPE_2863, OpcodeType.TYPE_3942, OpcodeType.TYPE_3323, OpcodeType.TYPE_2827,
				OpcodeType.TYPE_3467, OpcodeType.TYPE_3344, OpcodeType.TYPE_2986, OpcodeType.TYPE_3832,
				OpcodeType.TYPE_3793, OpcodeType.TYPE_3119, OpcodeType.TYPE_3889, OpcodeType.TYPE_3816,
				OpcodeType.TYPE_3661, OpcodeType.TYPE_3508, OpcodeType.TYPE_3596, OpcodeType.TYPE_2947,
				OpcodeType.TYPE_3604, OpcodeType.TYPE_2857, OpcodeType.TYPE_3919, OpcodeType.TYPE_2875,
				OpcodeType.TYPE_2991, OpcodeType.TYPE_3763, OpcodeType.TYPE_3426, OpcodeType.TYPE_3410,
				OpcodeType.TYPE_2867, OpcodeType.TYPE_3619, OpcodeType.TYPE_2984, OpcodeType.TYPE_3507,
				OpcodeType.TYPE_2830, OpcodeType.TYPE_3517, OpcodeType.TYPE_3513, OpcodeType.TYPE_3041,
				OpcodeType.TYPE_3164, OpcodeType.TYPE_3183, OpcodeType.TYPE_3881, OpcodeType.TYPE_2848,
				OpcodeType.TYPE_3477, OpcodeType.TYPE_3302, OpcodeType.TYPE_3242, OpcodeType.TYPE_3074,
				OpcodeType.TYPE_3492, OpcodeType.TYPE_2946, OpcodeType.TYPE_3920, OpcodeType.TYPE_3494,
				OpcodeType.TYPE_3458, OpcodeType.TYPE_3941, OpcodeType.TYPE_3279, OpcodeType.TYPE_3896,
				OpcodeType.TYPE_3437, OpcodeType.TYPE_3284, OpcodeType.TYPE_3115, OpcodeType.TYPE_2962,
				OpcodeType.TYPE_3937, OpcodeType.TYPE_3945, OpcodeType.TYPE_3493, OpcodeType.TYPE_3051,
				OpcodeType.TYPE_3846, OpcodeType.TYPE_3004, OpcodeType.TYPE_3255, OpcodeType.TYPE_3248,
				OpcodeType.TYPE_3587, OpcodeType.TYPE_3201, OpcodeType.TYPE_3353, OpcodeType.TYPE_3342,
				OpcodeType.TYPE_3181, OpcodeType.TYPE_3149, OpcodeType.TYPE_3139, OpcodeType.TYPE_3122,
				OpcodeType.TYPE_3542, OpcodeType.TYPE_3756, OpcodeType.TYPE_3849, OpcodeType.TYPE_2972,
				OpcodeType.TYPE_3595, OpcodeType.TYPE_2891, OpcodeType.TYPE_3043, OpcodeType.TYPE_2981,
				OpcodeType.TYPE_3246, OpcodeType.TYPE_2931, OpcodeType.TYPE_3430, OpcodeType.TYPE_3772,
				OpcodeType.TYPE_3431, OpcodeType.TYPE_3244, OpcodeType.TYPE_3360, OpcodeType.TYPE_3008,
				OpcodeType.TYPE_3871, OpcodeType.TYPE_2922, OpcodeType.TYPE_3473, OpcodeType.TYPE_3428,
				OpcodeType.TYPE_3339, OpcodeType.TYPE_3408, OpcodeType.TYPE_3464, OpcodeType.TYPE_3486,
				OpcodeType.TYPE_3034, OpcodeType.TYPE_3740, OpcodeType.TYPE_3623, OpcodeType.TYPE_3522,
				OpcodeType.TYPE_3509, OpcodeType.TYPE_3116, OpcodeType.TYPE_3913, OpcodeType.TYPE_3811,
				OpcodeType.TYPE_3045, OpcodeType.TYPE_2890, OpcodeType.TYPE_3155, OpcodeType.TYPE_3263,
				OpcodeType.TYPE_3770, OpcodeType.TYPE_3028, OpcodeType.TYPE_3451, OpcodeType.TYPE_3798,
				OpcodeType.TYPE_3424, OpcodeType.TYPE_3552, OpcodeType.TYPE_3276, OpcodeType.TYPE_3858,
				OpcodeType.TYPE_3160, OpcodeType.TYPE_3684, OpcodeType.TYPE_3403, OpcodeType.TYPE_3576,
				OpcodeType.TYPE_3697, OpcodeType.TYPE_3758, OpcodeType.TYPE_3174, OpcodeType.TYPE_3927,
				OpcodeType.TYPE_3213, OpcodeType.TYPE_3668, OpcodeType.TYPE_3068, OpcodeType.TYPE_3554,
				OpcodeType.TYPE_3536, OpcodeType.TYPE_3742, OpcodeType.TYPE_3932, OpcodeType.TYPE_2957,
				OpcodeType.TYPE_2901, OpcodeType.TYPE_3625, OpcodeType.TYPE_3196, OpcodeType.TYPE_3752,
				OpcodeType.TYPE_3531, OpcodeType.TYPE_3817, OpcodeType.TYPE_3299, OpcodeType.TYPE_3166,
				OpcodeType.TYPE_3612, OpcodeType.TYPE_3308, OpcodeType.TYPE_2858, OpcodeType.TYPE_3027,
				OpcodeType.TYPE_3219, OpcodeType.TYPE_3065, OpcodeType.TYPE_2982, OpcodeType.TYPE_2871,
				OpcodeType.TYPE_3584, OpcodeType.TYPE_3671, OpcodeType.TYPE_3771, OpcodeType.TYPE_3418,
				OpcodeType.TYPE_3300, OpcodeType.TYPE_2935, OpcodeType.TYPE_3455, OpcodeType.TYPE_3441,
				OpcodeType.TYPE_3916, OpcodeType.TYPE_3107, OpcodeType.TYPE_3872, OpcodeType.TYPE_3674,
				OpcodeType.TYPE_3345, OpcodeType.TYPE_3002, OpcodeType.TYPE_3283, OpcodeType.TYPE_3003,
				OpcodeType.TYPE_3069, OpcodeType.TYPE_3153, OpcodeType.TYPE_3089, OpcodeType.TYPE_2877,
				OpcodeType.TYPE_3767, OpcodeType.TYPE_2874, OpcodeType.TYPE_3815, OpcodeType.TYPE_3589,
				OpcodeType.TYPE_3669, OpcodeType.TYPE_3943, OpcodeType.TYPE_3202, OpcodeType.TYPE_3484,
				OpcodeType.TYPE_3659, OpcodeType.TYPE_3444, OpcodeType.TYPE_3602, OpcodeType.TYPE_3271,
				OpcodeType.TYPE_3152, OpcodeType.TYPE_3412, OpcodeType.TYPE_3696, OpcodeType.TYPE_3537,
				OpcodeType.TYPE_2826, OpcodeType.TYPE_3462, OpcodeType.TYPE_3847, OpcodeType.TYPE_3559,
				OpcodeType.TYPE_2884, OpcodeType.TYPE_3038, OpcodeType.TYPE_3888, OpcodeType.TYPE_3918,
				OpcodeType.TYPE_3243, OpcodeType.TYPE_3599, OpcodeType.TYPE_3649, OpcodeType.TYPE_3389,
				OpcodeType.TYPE_2932, OpcodeType.TYPE_3867, OpcodeType.TYPE_3400, OpcodeType.TYPE_3640,
				OpcodeType.TYPE_3234, OpcodeType.TYPE_2930, OpcodeType.TYPE_3573, OpcodeType.TYPE_3195,
				OpcodeType.TYPE_3681, OpcodeType.TYPE_3156, OpcodeType.TYPE_3790, OpcodeType.TYPE_3228,
				OpcodeType.TYPE_2852, OpcodeType.TYPE_2963, OpcodeType.TYPE_3878, OpcodeType.TYPE_3830,
				OpcodeType.TYPE_3808, OpcodeType.TYPE_3738, OpcodeType.TYPE_3928, OpcodeType.TYPE_3567,
				OpcodeType.TYPE_3835, OpcodeType.TYPE_3376, OpcodeType.TYPE_3787, OpcodeType.TYPE_3394,
				OpcodeType.TYPE_3778, OpcodeType.TYPE_3204, OpcodeType.TYPE_3385, OpcodeType.TYPE_3329,
				OpcodeType.TYPE_3692, OpcodeType.TYPE_2832, OpcodeType.TYPE_3319, OpcodeType.TYPE_2906,
				OpcodeType.TYPE_2904, OpcodeType.TYPE_3845, OpcodeType.TYPE_2995, OpcodeType.TYPE_2846,
				OpcodeType.TYPE_3854, OpcodeType.TYPE_3893, OpcodeType.TYPE_3269, OpcodeType.TYPE_2872,
				OpcodeType.TYPE_3577, OpcodeType.TYPE_3617, OpcodeType.TYPE_3626, OpcodeType.TYPE_2924,
				OpcodeType.TYPE_3211, OpcodeType.TYPE_3317, OpcodeType.TYPE_3936, OpcodeType.TYPE_3212,
				OpcodeType.TYPE_2896, OpcodeType.TYPE_3909, OpcodeType.TYPE_3739, OpcodeType.TYPE_3184,
				OpcodeType.TYPE_3571, OpcodeType.TYPE_3713, OpcodeType.TYPE_3359, OpcodeType.TYPE_3354,
				OpcodeType.TYPE_3785, OpcodeType.TYPE_3503, OpcodeType.TYPE_3704, OpcodeType.TYPE_3238,
				OpcodeType.TYPE_3468, OpcodeType.TYPE_3732, OpcodeType.TYPE_3270, OpcodeType.TYPE_3170,
				OpcodeType.TYPE_3803, OpcodeType.TYPE_2880, OpcodeType.TYPE_3530, OpcodeType.TYPE_3205,
				OpcodeType.TYPE_2828, OpcodeType.TYPE_3828, OpcodeType.TYPE_3935, OpcodeType.TYPE_3498,
				OpcodeType.TYPE_3848, OpcodeType.TYPE_3337, OpcodeType.TYPE_2979 };
	}

	/**
	 * Package-private constructor that binds this provider to one archive and one group name.
	 * Neither argument is checked, so a null surfaces later, at the first progress call.
	 */
	SettingValueProvider(Archive archive, String name) {
		// Kept by reference. Progress always reflects the live state of this archive object, not a
		// snapshot taken at construction.
		this.archive = archive;
		this.name = name;
	}

	/**
	 * Script handler that takes a component hash from the int stack, finds the loaded widget and
	 * the array for that hash's group, and passes both with the script to
	 * SampleBuffer.setEntityValue. Nothing is pushed here; any result depends on setEntityValue.
	 */
	static final void runWidgetLoad(ScriptState script, int dummy) {
		// Lowers intStackSize by a fixed amount first, then reads the slot at the product of the
		// new size and the constant multiplier. The slot read is the value the script left for
		// this handler. The size is updated inside the index expression, so the change holds even
		// if the read then throws. A negative hash shifts right arithmetically to a negative group
		// index, and the array read below then throws ArrayIndexOutOfBoundsException.
		int componentHash = script.intStack[(script.intStackSize -= 1577301031)
				* 2028895127];
		// Resolves the full hash, including the low 16 bits, to the widget object. The group array
		// below is looked up from the high bits only.
		Widget widget = ArcSteeringResolver
				.getLoadedComponent(componentHash, 1395124872);
		// The upper 16 bits of the hash select the interface group.
		WidgetArray widget8Array = Widget.widgetArrays[componentHash >> 16];
		// For hash 0x00050003, the widget is resolved from the whole value and the array comes
		// from widgetArrays[5]. Both go to setEntityValue together with the script, so that call
		// can read further stack values or write results.
		SampleBuffer.setEntityValue(widget, widget8Array, script, (byte) 127);
	}

	/**
	 * Bitwise AND of two int stack values, left as one value. This follows the same pattern as the
	 * other handlers: shrink the size, read consecutive scaled slots, then grow it and write just
	 * below the new top.
	 */
	static final void scriptBitAnd(ScriptState script, int dummy) {
		// One combined subtraction stands for both operands. After it, the slot at the scaled size
		// and the slot after it hold the two inputs in stack order.
		script.intStackSize -= -1140365234;
		// Lower operand, the one pushed first.
		int first = script.intStack[script.intStackSize * 2028895127];
		// Upper operand, read from the slot just after the lower one.
		int second = script.intStack[1 + script.intStackSize * 2028895127];
		// Grows the size again and writes into the slot just below the new scaled top, which is
		// where the lower operand sat. The result replaces the two inputs. For inputs 12 (0b1100)
		// and 10 (0b1010), the stored value is 8 (0b1000).
		script.intStack[(script.intStackSize += 1577301031)
				* 2028895127 - 1] = first & second;
	}

	/**
	 * Takes two int stack values and hands them, with a fixed 0, to
	 * EntryTable.setEntryCoordinates. Nothing is pushed back, so the stack ends shorter than
	 * before.
	 */
	static final void scriptCallPair(ScriptState script, int dummy) {
		// The same combined decrement as scriptBitAnd, exposing both operands at consecutive
		// scaled slots.
		script.intStackSize -= -1140365234;
		// The value pushed first becomes the first argument and the next one the second. Swapping
		// them would swap the coordinates passed on.
		EntryTable.setEntryCoordinates(script.intStack[2028895127
				* script.intStackSize],
				script.intStack[1 + 2028895127
						* script.intStackSize],
				0, (byte) -80);
	}

	// Number of bytes the sequence takes when encoded as UTF-8 (chars above U+07FF count as three).
	public static int utf8Length(CharSequence charsequence, int dummy) {
		// Counts UTF-16 chars, not code points, so each half of a surrogate pair is counted on its
		// own. A null sequence throws NullPointerException here, and an empty one skips the loop
		// and returns 0.
		int length = charsequence.length();
		// An int accumulator. Even an input of all three-byte chars stays far from overflow for
		// any length a CharSequence can have.
		int byteCount = 0;
		// Visits each char once, in order, so the cost is linear in the length.
		for (int index = 0; index < length; index++) {
			// Each surrogate char is above 2047 and falls into the three-byte branch. A
			// supplementary character, made of two surrogates, is therefore counted as 3 + 3 = 6.
			char c = charsequence.charAt(index);
			// Ranges: 0 to 127 counts one byte, 128 to 2047 two, and anything higher three. For
			// "aé€", that is 1 + 2 + 3 = 6.
			if (c <= 127)
				byteCount++;
			else if (c <= 2047)
				byteCount += 2;
			else
				byteCount += 3;
		}
		// The total for the whole sequence. It is not capped and does not depend on any buffer
		// size.
		return byteCount;
	}

	/**
	 * Pushes the scaled client state if it lies in 5 to 9 inclusive, and pushes 0 otherwise.
	 * Exactly one value is pushed either way, so the stack always grows by the same amount.
	 */
	static final void pushClientStateClamped(ScriptState script, byte dummy) {
		// The condition reads as scaled state >= 5 and <= 9. For example, 7 is pushed as 7, while
		// 4 or 10 becomes 0. The product uses int arithmetic and wraps on overflow, and the check
		// applies to the wrapped value. The state is read again for each use, so a change from
		// another thread between the reads could let an out-of-range value through.
		if (!(-556472809 * client.state < 5)
				&& -556472809 * client.state <= 9)
			script.intStack[(script.intStackSize += 1577301031)
					* 2028895127 - 1] = -556472809 * client.state;
		else
			script.intStack[(script.intStackSize += 1577301031)
					* 2028895127 - 1] = 0;
	}
}
