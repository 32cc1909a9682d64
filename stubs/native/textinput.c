/*
 * Stands in for the native text engine (libtextinput) behind com.melrizo.textinput.TextInputAPI,
 * which is not served. It implements the native methods the Java side calls:
 *  - a model per loaded language: the language pack's word list
 *    (<packs>/<Language.name>/words.txt, one word a line, most common first), read when the
 *    Java side loads with LoadMode WITH_MODEL;
 *  - getNextKeyboardState: letters join the active word, other input completes it, backspace and
 *    fast backspace delete a character or a word, a chosen suggestion replaces the active word;
 *    a separator after a word that the pack lacks replaces it with the pack word it begins
 *    (auto-complete) or the nearest one (auto-correct), and a second space after a word becomes
 *    ". " (auto-punctuation);
 *    the shift state follows the shift actions and auto-capitalisation; up to three suggestions
 *    are the pack's words that start with the active word (none with next-word prediction off);
 *  - swipe: the layout given by setKeyboardLayout, and the pack's word whose letters match the
 *    keys nearest the swipe's points.
 * Options are kept; user, marketing and magic-word models are plain lists with no learning.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>
#include <unistd.h>

/* TextInputAPI.UserAction values */
enum { KEY_PRESS = 0, WORD_SELECTION = 1, MOVEMENT = 3, BACKSPACE = 4, FAST_BACKSPACE = 5,
       SHIFT_PRESSED = 6, CAPS_LOCK_PRESSED = 7, SHIFT_RELEASED = 8 };
/* TextInputAPI.ShiftState values */
enum { SHIFT_NONE = 0, SHIFT_REGULAR = 1, SHIFT_SHIFT = 2, SHIFT_CAPS_LOCK = 3, SHIFT_ALL_LOWER = 4,
       SHIFT_WORDS = 5 };
/* AutoCompleteMode ordinals */
enum { MODE_ERROR = 0, MODE_DO_NOTHING = 1, MODE_REPLACE = 2, MODE_APPEND = 3 };
/* TextInputAPI.LoadMode values */
enum { LOAD_DEFAULT_VALUES = 0, LOAD_NO_MODEL = 1, LOAD_WITH_MODEL = 2 };

#define MAX_WORDS 3

typedef struct {
    jchar *s;
    int n, cap;
} ustr;

typedef struct {
    ustr *items;
    int count, cap;
} wordlist;

typedef struct {
    jchar c;
    int x, y;
} layout_key;

typedef struct {
    int language;
    wordlist words;
    wordlist magic_words;
    wordlist trigger_words;
    int field_shift;
    jboolean informal, block_swear, space_mutation, auto_spacing, auto_punctuation, next_word,
        auto_correct, auto_complete_off, as_is, auto_cap, non_aggressive, emoji_completion;
    int shift;
    int manual_shift;
    int num_swipe_candidates;
    pthread_mutex_t layout_lock;
    layout_key *layout[2];
    int layout_count[2];
} model;

static jclass character_class;
static jmethodID is_letter_or_digit_id, is_letter_id, is_whitespace_id, to_upper_id, to_lower_id;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (void) reserved;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    jclass c = (*env)->FindClass(env, "java/lang/Character");
    character_class = (*env)->NewGlobalRef(env, c);
    is_letter_or_digit_id = (*env)->GetStaticMethodID(env, c, "isLetterOrDigit", "(C)Z");
    is_letter_id = (*env)->GetStaticMethodID(env, c, "isLetter", "(C)Z");
    is_whitespace_id = (*env)->GetStaticMethodID(env, c, "isWhitespace", "(C)Z");
    to_upper_id = (*env)->GetStaticMethodID(env, c, "toUpperCase", "(C)C");
    to_lower_id = (*env)->GetStaticMethodID(env, c, "toLowerCase", "(C)C");
    return JNI_VERSION_1_6;
}

/* ---- characters (Java's own rules) ---- */

static int is_letter(JNIEnv *env, jchar c) {
    return (*env)->CallStaticBooleanMethod(env, character_class, is_letter_id, c);
}

static int is_word_char(JNIEnv *env, jchar c) {
    return c == '\'' || (*env)->CallStaticBooleanMethod(env, character_class, is_letter_or_digit_id, c);
}

static int is_space(JNIEnv *env, jchar c) {
    return (*env)->CallStaticBooleanMethod(env, character_class, is_whitespace_id, c);
}

static jchar upper(JNIEnv *env, jchar c) {
    return (*env)->CallStaticCharMethod(env, character_class, to_upper_id, c);
}

static jchar lower(JNIEnv *env, jchar c) {
    return (*env)->CallStaticCharMethod(env, character_class, to_lower_id, c);
}

/* ---- UTF-16 strings ---- */

static void us_append(ustr *u, const jchar *s, int n) {
    if (u->n + n + 1 > u->cap) {
        u->cap = (u->n + n + 1) * 2;
        u->s = realloc(u->s, u->cap * sizeof(jchar));
    }
    memcpy(u->s + u->n, s, n * sizeof(jchar));
    u->n += n;
}

static void us_free(ustr *u) {
    free(u->s);
    u->s = NULL;
    u->n = u->cap = 0;
}

static ustr us_from_java(JNIEnv *env, jstring js) {
    ustr u = {0};
    us_append(&u, NULL, 0);
    if (js != NULL) {
        const jchar *chars = (*env)->GetStringChars(env, js, NULL);
        us_append(&u, chars, (*env)->GetStringLength(env, js));
        (*env)->ReleaseStringChars(env, js, chars);
    }
    return u;
}

static jstring us_to_java(JNIEnv *env, const ustr *u) {
    return (*env)->NewString(env, u->s, u->n);
}

static int us_equal_ignore_case(JNIEnv *env, const ustr *a, const ustr *b) {
    if (a->n != b->n)
        return 0;
    for (int i = 0; i < a->n; i++)
        if (lower(env, a->s[i]) != lower(env, b->s[i]))
            return 0;
    return 1;
}

/* Appends one UTF-8 line (BMP characters) to a word list, lower-cased. */
static void wordlist_add_utf8(JNIEnv *env, wordlist *l, const unsigned char *p, int len) {
    ustr u = {0};
    us_append(&u, NULL, 0);
    for (int i = 0; i < len;) {
        jchar c;
        if (p[i] < 0x80) {
            c = p[i];
            i += 1;
        } else if ((p[i] & 0xE0) == 0xC0 && i + 1 < len) {
            c = ((p[i] & 0x1F) << 6) | (p[i + 1] & 0x3F);
            i += 2;
        } else if ((p[i] & 0xF0) == 0xE0 && i + 2 < len) {
            c = ((p[i] & 0x0F) << 12) | ((p[i + 1] & 0x3F) << 6) | (p[i + 2] & 0x3F);
            i += 3;
        } else {
            i += 1;
            continue;
        }
        c = lower(env, c);
        us_append(&u, &c, 1);
    }
    if (u.n == 0) {
        us_free(&u);
        return;
    }
    if (l->count == l->cap) {
        l->cap = l->cap ? l->cap * 2 : 256;
        l->items = realloc(l->items, l->cap * sizeof(ustr));
    }
    l->items[l->count++] = u;
}

static void wordlist_clear(wordlist *l) {
    for (int i = 0; i < l->count; i++)
        us_free(&l->items[i]);
    free(l->items);
    l->items = NULL;
    l->count = l->cap = 0;
}

static void wordlist_add_java(JNIEnv *env, wordlist *l, jobjectArray words) {
    if (words == NULL)
        return;
    jsize n = (*env)->GetArrayLength(env, words);
    for (jsize i = 0; i < n; i++) {
        jstring w = (*env)->GetObjectArrayElement(env, words, i);
        if (w == NULL)
            continue;
        const char *utf = (*env)->GetStringUTFChars(env, w, NULL);
        wordlist_add_utf8(env, l, (const unsigned char *) utf, (int) strlen(utf));
        (*env)->ReleaseStringUTFChars(env, w, utf);
        (*env)->DeleteLocalRef(env, w);
    }
}

static void wordlist_read_file(JNIEnv *env, wordlist *l, const char *path) {
    FILE *f = fopen(path, "rb");
    if (f == NULL)
        return;
    char line[256];
    while (fgets(line, sizeof line, f) != NULL) {
        int len = (int) strcspn(line, "\r\n");
        wordlist_add_utf8(env, l, (const unsigned char *) line, len);
    }
    fclose(f);
}

/* ---- the pack ---- */

/* The pack folder is named after Language.name of the language whose value is given. */
static int language_name(JNIEnv *env, int value, char *out, size_t size) {
    jclass lc = (*env)->FindClass(env, "com/melrizo/textinput/Language");
    if (lc == NULL)
        return 0;
    jmethodID values = (*env)->GetStaticMethodID(env, lc, "values", "()[Lcom/melrizo/textinput/Language;");
    jfieldID value_id = (*env)->GetFieldID(env, lc, "value", "I");
    jfieldID name_id = (*env)->GetFieldID(env, lc, "name", "Ljava/lang/String;");
    jobjectArray all = (*env)->CallStaticObjectMethod(env, lc, values);
    jsize n = (*env)->GetArrayLength(env, all);
    int found = 0;
    for (jsize i = 0; i < n && !found; i++) {
        jobject l = (*env)->GetObjectArrayElement(env, all, i);
        if ((*env)->GetIntField(env, l, value_id) == value) {
            jstring name = (*env)->GetObjectField(env, l, name_id);
            const char *utf = (*env)->GetStringUTFChars(env, name, NULL);
            snprintf(out, size, "%s", utf);
            (*env)->ReleaseStringUTFChars(env, name, utf);
            found = 1;
        }
        (*env)->DeleteLocalRef(env, l);
    }
    return found;
}

/* ---- text around the cursor ---- */

/* Length of the word that ends at the end of text[0..n). */
static int word_before(JNIEnv *env, const jchar *text, int n) {
    int i = n;
    while (i > 0 && is_word_char(env, text[i - 1]))
        i--;
    return n - i;
}

static int is_high_surrogate(jchar c) {
    return c >= 0xD800 && c <= 0xDBFF;
}

static int is_low_surrogate(jchar c) {
    return c >= 0xDC00 && c <= 0xDFFF;
}

/* The shift state the text before the cursor asks for, by the field's kind. */
static int auto_shift(JNIEnv *env, const model *m, const ustr *after) {
    if (m->field_shift == SHIFT_CAPS_LOCK)
        return SHIFT_CAPS_LOCK;
    if (!m->auto_cap)
        return SHIFT_REGULAR;
    if (m->field_shift == SHIFT_WORDS)
        return after->n == 0 || is_space(env, after->s[after->n - 1]) ? SHIFT_SHIFT : SHIFT_REGULAR;
    if (m->field_shift == SHIFT_REGULAR) {
        int i = after->n;
        while (i > 0 && is_space(env, after->s[i - 1]))
            i--;
        if (i == 0)
            return SHIFT_SHIFT;
        if (after->s[after->n - 1] == '\n')
            return SHIFT_SHIFT;
        jchar c = after->s[i - 1];
        if (i < after->n && (c == '.' || c == '!' || c == '?'))
            return SHIFT_SHIFT;
    }
    return SHIFT_REGULAR;
}

/* After an action other than a shift action: caps lock stays, otherwise the text decides. */
static void update_shift(JNIEnv *env, model *m, const ustr *after) {
    if (m->shift == SHIFT_CAPS_LOCK && m->manual_shift)
        return;
    m->manual_shift = 0;
    m->shift = auto_shift(env, m, after);
}

/* The word as typed: all capitals, a capital first letter, or as it stands in the list. */
static void apply_case(JNIEnv *env, const ustr *typed, ustr *word) {
    if (typed->n == 0 || word->n == 0 || !is_letter(env, typed->s[0]) || typed->s[0] != upper(env, typed->s[0]))
        return;
    int all_caps = typed->n > 1;
    for (int i = 1; i < typed->n && all_caps; i++)
        if (is_letter(env, typed->s[i]) && typed->s[i] != upper(env, typed->s[i]))
            all_caps = 0;
    for (int i = 0; i < (all_caps ? word->n : 1); i++)
        word->s[i] = upper(env, word->s[i]);
}

/* Optimal string alignment distance: insertions, deletions, substitutions and swaps of two
 * neighbours. */
static int distance(const jchar *a, int n, const jchar *b, int k) {
    int rows[3][k + 1];
    for (int j = 0; j <= k; j++)
        rows[0][j] = j;
    for (int i = 1; i <= n; i++) {
        int *r = rows[i % 3], *p = rows[(i - 1) % 3], *q = rows[(i + 1) % 3];
        r[0] = i;
        for (int j = 1; j <= k; j++) {
            int d = p[j - 1] + (a[i - 1] != b[j - 1]);
            if (p[j] + 1 < d)
                d = p[j] + 1;
            if (r[j - 1] + 1 < d)
                d = r[j - 1] + 1;
            if (i > 1 && j > 1 && a[i - 1] == b[j - 2] && a[i - 2] == b[j - 1] && q[j - 2] + 1 < d)
                d = q[j - 2] + 1;
            r[j] = d;
        }
    }
    return rows[n % 3][k];
}

/* The pack word a completed word that the pack lacks becomes, cased as typed: the most common
 * word it begins (auto-complete), else the nearest word (auto-correct). */
static int replacement(JNIEnv *env, const model *m, const jchar *typed, int n, ustr *out) {
    if (n == 0 || n > 48 || !is_letter(env, typed[0]))
        return 0;
    jchar key[48];
    for (int i = 0; i < n; i++)
        key[i] = lower(env, typed[i]);
    for (int i = 0; i < m->words.count; i++)
        if (m->words.items[i].n == n && memcmp(m->words.items[i].s, key, n * sizeof(jchar)) == 0)
            return 0;
    int found = -1, best = n <= 4 ? 2 : 3;
    for (int i = 0; i < m->words.count && found < 0 && !m->auto_complete_off; i++)
        if (m->words.items[i].n > n && memcmp(m->words.items[i].s, key, n * sizeof(jchar)) == 0)
            found = i;
    int near = -1;
    for (int i = 0; i < m->words.count && found < 0 && m->auto_correct && best > 1; i++) {
        const ustr *w = &m->words.items[i];
        int d = abs(w->n - n) < best ? distance(key, n, w->s, w->n) : best;
        if (d < best) {
            best = d;
            near = i;
        }
    }
    if (found < 0)
        found = near;
    if (found < 0)
        return 0;
    ustr t = {(jchar *) typed, n, 0};
    us_append(out, m->words.items[found].s, m->words.items[found].n);
    apply_case(env, &t, out);
    return 1;
}

/* ---- Completions ---- */

static void call_int(JNIEnv *env, jobject o, const char *name, jint v) {
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, name, "(I)V"), v);
    (*env)->DeleteLocalRef(env, c);
}

static void call_bool(JNIEnv *env, jobject o, const char *name, jboolean v) {
    jclass c = (*env)->GetObjectClass(env, o);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, name, "(Z)V"), v);
    (*env)->DeleteLocalRef(env, c);
}

static void call_str(JNIEnv *env, jobject o, const char *name, const ustr *v) {
    jclass c = (*env)->GetObjectClass(env, o);
    jstring s = us_to_java(env, v);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, c, name, "(Ljava/lang/String;)V"), s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, c);
}

static void add_word(JNIEnv *env, jobject o, const ustr *w) {
    jclass c = (*env)->GetObjectClass(env, o);
    jstring s = us_to_java(env, w);
    (*env)->CallBooleanMethod(env, o, (*env)->GetMethodID(env, c, "add", "(Ljava/lang/Object;)Z"), s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, c);
}

static jobject new_completions(JNIEnv *env) {
    jclass c = (*env)->FindClass(env, "com/melrizo/textinput/Completions");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->DeleteLocalRef(env, c);
    return o;
}

/* Up to three words of the pack that start with the active word, cased as it is typed; none
 * with next-word prediction (the suggestions setting) off. */
static void add_suggestions(JNIEnv *env, const model *m, jobject o, const ustr *active) {
    if (active->n == 0 || !m->next_word)
        return;
    ustr key = {0};
    us_append(&key, NULL, 0);
    for (int i = 0; i < active->n; i++) {
        jchar c = lower(env, active->s[i]);
        us_append(&key, &c, 1);
    }
    int added = 0;
    for (int i = 0; i < m->words.count && added < MAX_WORDS; i++) {
        const ustr *w = &m->words.items[i];
        if (w->n >= key.n && memcmp(w->s, key.s, key.n * sizeof(jchar)) == 0) {
            ustr out = {0};
            us_append(&out, w->s, w->n);
            apply_case(env, active, &out);
            add_word(env, o, &out);
            us_free(&out);
            added++;
        }
    }
    us_free(&key);
}

static void set_magic_word(JNIEnv *env, const model *m, jobject o, const ustr *word) {
    for (int i = 0; i < m->magic_words.count; i++) {
        if (us_equal_ignore_case(env, &m->magic_words.items[i], word)) {
            call_str(env, o, "setMagicWord", &m->magic_words.items[i]);
            return;
        }
    }
}

/* ---- model life ---- */

JNIEXPORT jlong JNICALL Java_com_melrizo_textinput_TextInputAPI_loadPredictionAPI(JNIEnv *env, jclass cls,
        jstring packs_path, jstring user_model_path, jint language, jint load_mode) {
    (void) cls;
    (void) user_model_path;
    model *m = calloc(1, sizeof(model));
    m->language = language;
    m->field_shift = SHIFT_REGULAR;
    m->auto_cap = JNI_TRUE;
    m->auto_spacing = JNI_TRUE;
    m->shift = SHIFT_REGULAR;
    m->num_swipe_candidates = MAX_WORDS;
    pthread_mutex_init(&m->layout_lock, NULL);
    char name[128];
    if (load_mode == LOAD_WITH_MODEL && packs_path != NULL && language_name(env, language, name, sizeof name)) {
        const char *packs = (*env)->GetStringUTFChars(env, packs_path, NULL);
        char path[4096];
        snprintf(path, sizeof path, "%s/%s/words.txt", packs, name);
        (*env)->ReleaseStringUTFChars(env, packs_path, packs);
        wordlist_read_file(env, &m->words, path);
    }
    return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL Java_com_melrizo_textinput_TextInputAPI_unloadPredictionAPI(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    model *m = (model *) (intptr_t) handle;
    wordlist_clear(&m->words);
    wordlist_clear(&m->magic_words);
    wordlist_clear(&m->trigger_words);
    free(m->layout[0]);
    free(m->layout[1]);
    pthread_mutex_destroy(&m->layout_lock);
    free(m);
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_hasModel(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    return ((model *) (intptr_t) handle)->words.count > 0;
}

/* ---- options ---- */

#define OPTION(name, field) \
    JNIEXPORT void JNICALL Java_com_melrizo_textinput_TextInputAPI_##name(JNIEnv *env, jclass cls, jlong handle, \
            jboolean on) { \
        (void) env; \
        (void) cls; \
        ((model *) (intptr_t) handle)->field = on; \
    }

OPTION(setInformalMode, informal)
OPTION(setBlockSwearWords, block_swear)
OPTION(setAllowSpaceMutation, space_mutation)
OPTION(setAutoSpacing, auto_spacing)
OPTION(setAutoPunctuation, auto_punctuation)
OPTION(setNextWordPrediction, next_word)
OPTION(setAutoCorrect, auto_correct)
OPTION(setAutoCompleteOff, auto_complete_off)
OPTION(setAsIsMode, as_is)
OPTION(setAutoCapitalization, auto_cap)
OPTION(setNonAggressiveComplete, non_aggressive)
OPTION(setUseEmojiCompletion, emoji_completion)

JNIEXPORT void JNICALL Java_com_melrizo_textinput_TextInputAPI_setFieldShiftState(JNIEnv *env, jclass cls,
        jlong handle, jint value) {
    (void) env;
    (void) cls;
    ((model *) (intptr_t) handle)->field_shift = value;
}

/* ---- the keyboard's actions ---- */

JNIEXPORT jobject JNICALL Java_com_melrizo_textinput_TextInputAPI_getNextKeyboardState(JNIEnv *env, jclass cls,
        jlong handle, jstring text, jint action, jstring input) {
    (void) cls;
    model *m = (model *) (intptr_t) handle;
    jobject o = new_completions(env);
    if (o == NULL)
        return NULL;
    ustr before = us_from_java(env, text);
    ustr in = us_from_java(env, input);
    ustr after = {0};       /* the text before the cursor once the action is applied */
    ustr active = {0};      /* the word the cursor ends */
    ustr completed = {0};   /* the word the action completed */
    us_append(&after, NULL, 0);
    us_append(&active, NULL, 0);
    us_append(&completed, NULL, 0);
    int mode = MODE_DO_NOTHING;

    switch (action) {
        case KEY_PRESS: {
            int word_input = in.n > 0;
            for (int i = 0; i < in.n; i++)
                if (!is_word_char(env, in.s[i]))
                    word_input = 0;
            int word = word_before(env, before.s, before.n);
            if (word_input) {
                /* one-shot shift makes the first letter a capital, caps lock all of them */
                ustr typed = {0};
                us_append(&typed, in.s, in.n);
                int letter = 0;
                for (int i = 0; i < typed.n; i++) {
                    if (!is_letter(env, typed.s[i]))
                        continue;
                    if (m->shift == SHIFT_CAPS_LOCK || (m->shift == SHIFT_SHIFT && !letter))
                        typed.s[i] = upper(env, typed.s[i]);
                    letter = 1;
                }
                us_append(&active, before.s + before.n - word, word);
                us_append(&active, typed.s, typed.n);
                if (memcmp(typed.s, in.s, in.n * sizeof(jchar)) == 0) {
                    mode = MODE_APPEND;
                } else {
                    /* REPLACE deleting nothing inserts autoCompStr in place of the input */
                    mode = MODE_REPLACE;
                    call_str(env, o, "setAutoCompStr", &typed);
                }
                us_append(&after, before.s, before.n);
                us_append(&after, typed.s, typed.n);
                us_free(&typed);
                if (letter || m->shift != SHIFT_SHIFT || !m->manual_shift)
                    update_shift(env, m, &after);
            } else {
                ustr fix = {0};
                us_append(&fix, NULL, 0);
                call_bool(env, o, "setWordCompleted", JNI_TRUE);
                if (m->auto_punctuation && in.n == 1 && in.s[0] == ' ' && before.n > 1 && before.s[before.n - 1] == ' '
                        && is_word_char(env, before.s[before.n - 2])) {
                    /* a second space after a word ends the sentence */
                    mode = MODE_REPLACE;
                    call_int(env, o, "setNumCharsToDelete", 1);
                    us_append(&fix, (const jchar[]) {'.', ' '}, 2);
                    call_str(env, o, "setAutoCompStr", &fix);
                    us_append(&after, before.s, before.n - 1);
                } else if (replacement(env, m, before.s + before.n - word, word, &fix)) {
                    mode = MODE_REPLACE;
                    call_int(env, o, "setNumCharsToDelete", word);
                    call_bool(env, o, "setWordWasReplaced", JNI_TRUE);
                    us_append(&completed, fix.s, fix.n);
                    us_append(&fix, in.s, in.n);
                    call_str(env, o, "setAutoCompStr", &fix);
                    us_append(&after, before.s, before.n - word);
                } else {
                    mode = MODE_APPEND;
                    us_append(&completed, before.s + before.n - word, word);
                    us_append(&after, before.s, before.n);
                    us_append(&fix, in.s, in.n);
                }
                us_append(&after, fix.s, fix.n);
                us_free(&fix);
                if (m->shift != SHIFT_SHIFT || !m->manual_shift)
                    update_shift(env, m, &after);
            }
            break;
        }
        case WORD_SELECTION: {
            int word = word_before(env, before.s, before.n);
            mode = MODE_REPLACE;
            call_int(env, o, "setNumCharsToDelete", word);
            call_str(env, o, "setAutoCompStr", &in);
            call_bool(env, o, "setWordCompleted", JNI_TRUE);
            call_bool(env, o, "setAddSpace", m->auto_spacing);
            us_append(&completed, in.s, in.n);
            us_append(&after, before.s, before.n - word);
            us_append(&after, in.s, in.n);
            if (m->auto_spacing)
                us_append(&after, (const jchar[]) {' '}, 1);
            update_shift(env, m, &after);
            break;
        }
        case BACKSPACE:
        case FAST_BACKSPACE: {
            int n = before.n;
            if (action == BACKSPACE) {
                n -= n >= 2 && is_low_surrogate(before.s[n - 1]) && is_high_surrogate(before.s[n - 2]) ? 2 : 1;
            } else {
                while (n > 0 && is_space(env, before.s[n - 1]))
                    n--;
                int word = word_before(env, before.s, n);
                n -= word > 0 ? word : (n > 0 ? 1 : 0);
            }
            if (n < 0)
                n = 0;
            if (n < before.n) {
                mode = MODE_REPLACE;
                call_int(env, o, "setNumCharsToDelete", before.n - n);
            }
            us_append(&after, before.s, n);
            int word = word_before(env, after.s, after.n);
            us_append(&active, after.s + after.n - word, word);
            update_shift(env, m, &after);
            break;
        }
        case MOVEMENT: {
            us_append(&after, before.s, before.n);
            int word = word_before(env, before.s, before.n);
            us_append(&active, before.s + before.n - word, word);
            update_shift(env, m, &after);
            break;
        }
        case SHIFT_PRESSED:
        case CAPS_LOCK_PRESSED:
        case SHIFT_RELEASED: {
            int word = word_before(env, before.s, before.n);
            us_append(&active, before.s + before.n - word, word);
            m->shift = action == SHIFT_PRESSED ? SHIFT_SHIFT : action == CAPS_LOCK_PRESSED ? SHIFT_CAPS_LOCK : SHIFT_REGULAR;
            m->manual_shift = 1;
            break;
        }
        default:
            mode = MODE_ERROR;
            break;
    }

    call_int(env, o, "setAutoCompMode", mode);
    call_str(env, o, "setActiveWord", &active);
    call_int(env, o, "setShiftState", m->shift);
    add_suggestions(env, m, o, &active);
    set_magic_word(env, m, o, active.n > 0 ? &active : &completed);

    us_free(&before);
    us_free(&in);
    us_free(&after);
    us_free(&active);
    us_free(&completed);
    return o;
}

/* ---- swipe ---- */

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_setKeyboardLayout(JNIEnv *env, jclass cls,
        jlong handle, jobjectArray keys, jboolean landscape, jobject error) {
    (void) cls;
    model *m = (model *) (intptr_t) handle;
    jsize n = keys == NULL ? 0 : (*env)->GetArrayLength(env, keys);
    if (n == 0) {
        jclass sb = (*env)->GetObjectClass(env, error);
        jmethodID append = (*env)->GetMethodID(env, sb, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
        jstring msg = (*env)->NewStringUTF(env, "The layout has no keys");
        jobject r = (*env)->CallObjectMethod(env, error, append, msg);
        (*env)->DeleteLocalRef(env, r);
        (*env)->DeleteLocalRef(env, msg);
        return JNI_FALSE;
    }
    layout_key *layout = malloc(n * sizeof(layout_key));
    jclass cp = NULL;
    jmethodID get_c = NULL, get_x = NULL, get_y = NULL;
    for (jsize i = 0; i < n; i++) {
        jobject k = (*env)->GetObjectArrayElement(env, keys, i);
        if (cp == NULL) {
            cp = (*env)->GetObjectClass(env, k);
            get_c = (*env)->GetMethodID(env, cp, "getC", "()C");
            get_x = (*env)->GetMethodID(env, cp, "getX", "()I");
            get_y = (*env)->GetMethodID(env, cp, "getY", "()I");
        }
        layout[i].c = lower(env, (*env)->CallCharMethod(env, k, get_c));
        layout[i].x = (*env)->CallIntMethod(env, k, get_x);
        layout[i].y = (*env)->CallIntMethod(env, k, get_y);
        (*env)->DeleteLocalRef(env, k);
    }
    pthread_mutex_lock(&m->layout_lock);
    free(m->layout[landscape ? 1 : 0]);
    m->layout[landscape ? 1 : 0] = layout;
    m->layout_count[landscape ? 1 : 0] = n;
    pthread_mutex_unlock(&m->layout_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_unloadSwipe(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    model *m = (model *) (intptr_t) handle;
    pthread_mutex_lock(&m->layout_lock);
    for (int i = 0; i < 2; i++) {
        free(m->layout[i]);
        m->layout[i] = NULL;
        m->layout_count[i] = 0;
    }
    pthread_mutex_unlock(&m->layout_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_setNumSwipeCandidates(JNIEnv *env, jclass cls,
        jlong handle, jint count) {
    (void) env;
    (void) cls;
    ((model *) (intptr_t) handle)->num_swipe_candidates = count;
    return JNI_TRUE;
}

/* How many keys of the path a word skips, or -1 when the word does not fit the path: same first
 * and last key, its letters (doubled ones once) in the path's order. */
static int swipe_fit(const ustr *w, const ustr *path) {
    if (w->n == 0 || w->s[0] != path->s[0] || w->s[w->n - 1] != path->s[path->n - 1])
        return -1;
    int p = 0, used = 0;
    for (int i = 0; i < w->n; i++) {
        if (i > 0 && w->s[i] == w->s[i - 1])
            continue;
        while (p < path->n && path->s[p] != w->s[i])
            p++;
        if (p == path->n)
            return -1;
        p++;
        used++;
    }
    return path->n - used;
}

JNIEXPORT jobject JNICALL Java_com_melrizo_textinput_TextInputAPI_getNextKeyboardStateBySwipe(JNIEnv *env,
        jclass cls, jlong handle, jstring text, jobjectArray points, jboolean landscape) {
    (void) cls;
    model *m = (model *) (intptr_t) handle;
    jobject o = new_completions(env);
    if (o == NULL)
        return NULL;
    ustr path = {0};
    us_append(&path, NULL, 0);
    jsize n = points == NULL ? 0 : (*env)->GetArrayLength(env, points);
    pthread_mutex_lock(&m->layout_lock);
    const layout_key *layout = m->layout[landscape ? 1 : 0];
    int keys = m->layout_count[landscape ? 1 : 0];
    jmethodID get_x = NULL, get_y = NULL;
    for (jsize i = 0; i < n && keys > 0; i++) {
        jobject pt = (*env)->GetObjectArrayElement(env, points, i);
        if (get_x == NULL) {
            jclass cp = (*env)->GetObjectClass(env, pt);
            get_x = (*env)->GetMethodID(env, cp, "getX", "()I");
            get_y = (*env)->GetMethodID(env, cp, "getY", "()I");
            (*env)->DeleteLocalRef(env, cp);
        }
        long x = (*env)->CallIntMethod(env, pt, get_x), y = (*env)->CallIntMethod(env, pt, get_y);
        (*env)->DeleteLocalRef(env, pt);
        int best = 0;
        long best_d = -1;
        for (int k = 0; k < keys; k++) {
            long dx = layout[k].x - x, dy = layout[k].y - y, d = dx * dx + dy * dy;
            if (best_d < 0 || d < best_d) {
                best = k;
                best_d = d;
            }
        }
        if (path.n == 0 || path.s[path.n - 1] != layout[best].c)
            us_append(&path, &layout[best].c, 1);
    }
    pthread_mutex_unlock(&m->layout_lock);

    /* the best fits, fewest skipped keys first, then the list's order */
    int limit = m->num_swipe_candidates < MAX_WORDS ? m->num_swipe_candidates : MAX_WORDS;
    int found[MAX_WORDS], skips[MAX_WORDS], count = 0;
    for (int i = 0; path.n > 0 && i < m->words.count; i++) {
        int s = swipe_fit(&m->words.items[i], &path);
        if (s < 0)
            continue;
        int at = count;
        while (at > 0 && skips[at - 1] > s)
            at--;
        if (at >= limit)
            continue;
        for (int j = (count < limit ? count : limit - 1); j > at; j--) {
            found[j] = found[j - 1];
            skips[j] = skips[j - 1];
        }
        found[at] = i;
        skips[at] = s;
        if (count < limit)
            count++;
    }

    ustr before = us_from_java(env, text);
    if (count > 0) {
        ustr words[MAX_WORDS];
        for (int i = 0; i < count; i++) {
            ustr *w = &m->words.items[found[i]];
            words[i] = (ustr) {0};
            us_append(&words[i], w->s, w->n);
            if (m->shift == SHIFT_CAPS_LOCK)
                for (int j = 0; j < words[i].n; j++)
                    words[i].s[j] = upper(env, words[i].s[j]);
            else if (m->shift == SHIFT_SHIFT)
                words[i].s[0] = upper(env, words[i].s[0]);
            add_word(env, o, &words[i]);
        }
        /* a swiped word right after another word gets a space before it */
        ustr insert = {0};
        us_append(&insert, NULL, 0);
        if (before.n > 0 && is_word_char(env, before.s[before.n - 1]))
            us_append(&insert, (const jchar[]) {' '}, 1);
        us_append(&insert, words[0].s, words[0].n);
        call_int(env, o, "setAutoCompMode", MODE_REPLACE);
        call_int(env, o, "setNumCharsToDelete", 0);
        call_str(env, o, "setAutoCompStr", &insert);
        call_str(env, o, "setActiveWord", &words[0]);
        set_magic_word(env, m, o, &words[0]);
        us_append(&before, insert.s, insert.n);
        update_shift(env, m, &before);
        us_free(&insert);
        for (int i = 0; i < count; i++)
            us_free(&words[i]);
    } else {
        call_int(env, o, "setAutoCompMode", MODE_DO_NOTHING);
    }
    call_int(env, o, "setShiftState", m->shift);
    us_free(&before);
    us_free(&path);
    return o;
}

/* ---- word lists the app pushes ---- */

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_resetMagicWords(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    wordlist_clear(&((model *) (intptr_t) handle)->magic_words);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_addMagicWords(JNIEnv *env, jclass cls,
        jlong handle, jobjectArray words) {
    (void) cls;
    wordlist_add_java(env, &((model *) (intptr_t) handle)->magic_words, words);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_resetTriggerWords(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    wordlist_clear(&((model *) (intptr_t) handle)->trigger_words);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_addTriggerWords(JNIEnv *env, jclass cls,
        jlong handle, jobjectArray words) {
    (void) cls;
    wordlist_add_java(env, &((model *) (intptr_t) handle)->trigger_words, words);
    return JNI_TRUE;
}

/* ---- session, user and marketing models: the stand-in learns nothing and keeps no files ---- */

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_onViewStart(JNIEnv *env, jclass cls,
        jlong handle, jstring text, jboolean is_search) {
    (void) env;
    (void) cls;
    (void) text;
    (void) is_search;
    ((model *) (intptr_t) handle)->manual_shift = 0;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_onViewEnd(JNIEnv *env, jclass cls, jlong handle) {
    (void) env;
    (void) cls;
    (void) handle;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_saveText(JNIEnv *env, jclass cls, jlong handle,
        jstring text) {
    (void) env;
    (void) cls;
    (void) handle;
    (void) text;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_melrizo_textinput_TextInputAPI_flushUserModel(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    (void) handle;
}

JNIEXPORT void JNICALL Java_com_melrizo_textinput_TextInputAPI_clearUserModel(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    (void) handle;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_reduceMarketingModel(JNIEnv *env, jclass cls,
        jlong handle, jstring date) {
    (void) env;
    (void) cls;
    (void) handle;
    (void) date;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_clearMarketingModel(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    (void) handle;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_isEmptyMarketingModel(JNIEnv *env, jclass cls,
        jlong handle) {
    (void) env;
    (void) cls;
    (void) handle;
    return JNI_TRUE;
}

/* A marketing model file would be <user model path>/marketing_<language value>. */
static void marketing_file(JNIEnv *env, jstring dir, jint language, char *out, size_t size) {
    const char *d = dir == NULL ? "" : (*env)->GetStringUTFChars(env, dir, NULL);
    snprintf(out, size, "%s/marketing_%d", d, (int) language);
    if (dir != NULL)
        (*env)->ReleaseStringUTFChars(env, dir, d);
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_existsMarketingModelFile(JNIEnv *env,
        jclass cls, jstring dir, jint language) {
    (void) cls;
    char path[4096];
    marketing_file(env, dir, language, path, sizeof path);
    return access(path, F_OK) == 0;
}

JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_removeMarketingModelFile(JNIEnv *env,
        jclass cls, jstring dir, jint language) {
    (void) cls;
    char path[4096];
    marketing_file(env, dir, language, path, sizeof path);
    return unlink(path) == 0 || access(path, F_OK) != 0;
}

/* Layouts live in memory only, so there is no saved layout to remove. */
JNIEXPORT jboolean JNICALL Java_com_melrizo_textinput_TextInputAPI_removeSavedLayouts(JNIEnv *env, jclass cls,
        jstring dir, jint language) {
    (void) env;
    (void) cls;
    (void) dir;
    (void) language;
    return JNI_TRUE;
}
