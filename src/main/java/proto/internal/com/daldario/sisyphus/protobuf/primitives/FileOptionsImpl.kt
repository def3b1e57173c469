/*
 * Mutable form of FileOptions. It holds twenty singular options, each a backing field paired with
 * a private presence flag, plus the repeated uninterpretedOption list. Setters raise the flag and
 * call invalidCache, getters return the option's default while the flag is down, and the clear
 * methods restore the default and lower the flag. As a result, presence rather than value decides
 * what merging, equality, hashing and writing see. Name and number lookups route camelCase names,
 * snake_case names and field numbers to the same accessors, and send anything else to the
 * InExtensions methods. readField decodes one record at a time and accepts boolean and enum
 * options both singly and packed.
 */
package proto.internal.com.daldario.sisyphus.protobuf.primitives

import com.daldario.sisyphus.collection.contentEquals
import com.daldario.sisyphus.protobuf.AbstractMutableMessage
import com.daldario.sisyphus.protobuf.InternalProtoApi
import com.daldario.sisyphus.protobuf.coded.Reader
import com.daldario.sisyphus.protobuf.coded.WireType
import com.daldario.sisyphus.protobuf.coded.Writer
import com.daldario.sisyphus.protobuf.primitives.FileOptions
import com.daldario.sisyphus.protobuf.primitives.UninterpretedOption
import kotlin.reflect.KProperty

/**
 * The generic get and set paths cast to T or to List<UninterpretedOption>. The element type of a
 * list cannot be checked at run time, hence the suppression.
 */
@Suppress("UNCHECKED_CAST")
internal class FileOptionsImpl : AbstractMutableMessage<FileOptions, MutableFileOptions>(FileOptions), MutableFileOptions {
    /**
     * Presence flag for javaPackage. The flag, not the string's content, decides whether the
     * option is set, so an explicitly assigned empty string still counts as present.
     */
    private var _hasJavaPackage = false

    /**
     * Field 1, written with tag 10, which is (1 << 3) | 2 for a length-delimited string. While
     * unset, the getter hides the backing value and returns the empty string. Every singular
     * option below repeats this getter and setter shape.
     */
    override var javaPackage: String = ""
        get() = if (_hasJavaPackage) field else ""
        set(value) {
            // Assigning marks the option present even when the value equals the default, and
            // invalidCache runs only after both updates.
            field = value
            _hasJavaPackage = true
            invalidCache()
        }

    private var _hasJavaOuterClassname = false

    /**
     * Field 8, a string written with tag 66, that is (8 << 3) | 2.
     */
    override var javaOuterClassname: String = ""
        get() = if (_hasJavaOuterClassname) field else ""
        set(value) {
            field = value
            _hasJavaOuterClassname = true
            invalidCache()
        }

    private var _hasJavaMultipleFiles = false

    /**
     * Field 10, a boolean sent as a varint with tag 80, which is 10 << 3. Reads false while unset.
     */
    override var javaMultipleFiles: Boolean = false
        get() = if (_hasJavaMultipleFiles) field else false
        set(value) {
            field = value
            _hasJavaMultipleFiles = true
            invalidCache()
        }

    private var _hasJavaGenerateEqualsAndHash = false

    /**
     * Field 20, a boolean written under tag 160, which is 20 << 3 with wire type 0.
     */
    override var javaGenerateEqualsAndHash: Boolean = false
        get() = if (_hasJavaGenerateEqualsAndHash) field else false
        set(value) {
            field = value
            _hasJavaGenerateEqualsAndHash = true
            invalidCache()
        }

    private var _hasJavaStringCheckUtf8 = false

    /**
     * Field 27, a boolean written under tag 216, which is 27 << 3.
     */
    override var javaStringCheckUtf8: Boolean = false
        get() = if (_hasJavaStringCheckUtf8) field else false
        set(value) {
            field = value
            _hasJavaStringCheckUtf8 = true
            invalidCache()
        }

    private var _hasOptimizeFor = false

    /**
     * Field 9, an enum whose default is SPEED. It is written as its number with tag 72, which is 9
     * << 3, and it reads SPEED whenever unset, whatever the backing field holds.
     */
    override var optimizeFor: FileOptions.OptimizeMode = FileOptions.OptimizeMode.SPEED
        get() = if (_hasOptimizeFor) field else FileOptions.OptimizeMode.SPEED
        set(value) {
            field = value
            _hasOptimizeFor = true
            invalidCache()
        }

    private var _hasGoPackage = false

    /**
     * Field 11, a string written with tag 90, which is (11 << 3) | 2.
     */
    override var goPackage: String = ""
        get() = if (_hasGoPackage) field else ""
        set(value) {
            field = value
            _hasGoPackage = true
            invalidCache()
        }

    private var _hasCcGenericServices = false

    /**
     * Field 16, a boolean written with tag 128, which is 16 << 3.
     */
    override var ccGenericServices: Boolean = false
        get() = if (_hasCcGenericServices) field else false
        set(value) {
            field = value
            _hasCcGenericServices = true
            invalidCache()
        }

    private var _hasJavaGenericServices = false

    /**
     * Field 17, a boolean written with tag 136, which is 17 << 3.
     */
    override var javaGenericServices: Boolean = false
        get() = if (_hasJavaGenericServices) field else false
        set(value) {
            field = value
            _hasJavaGenericServices = true
            invalidCache()
        }

    private var _hasPyGenericServices = false

    /**
     * Field 18, a boolean written with tag 144, which is 18 << 3.
     */
    override var pyGenericServices: Boolean = false
        get() = if (_hasPyGenericServices) field else false
        set(value) {
            field = value
            _hasPyGenericServices = true
            invalidCache()
        }

    private var _hasPhpGenericServices = false

    /**
     * Field 42, a boolean written with tag 336, which is 42 << 3.
     */
    override var phpGenericServices: Boolean = false
        get() = if (_hasPhpGenericServices) field else false
        set(value) {
            field = value
            _hasPhpGenericServices = true
            invalidCache()
        }

    private var _hasDeprecated = false

    /**
     * Field 23, a boolean written with tag 184, which is 23 << 3.
     */
    override var deprecated: Boolean = false
        get() = if (_hasDeprecated) field else false
        set(value) {
            field = value
            _hasDeprecated = true
            invalidCache()
        }

    private var _hasCcEnableArenas = false

    /**
     * Field 31 is the only boolean here whose default is true. While unset it reads true, and
     * clearing restores true rather than false. Its tag is 248, which is 31 << 3.
     */
    override var ccEnableArenas: Boolean = true
        get() = if (_hasCcEnableArenas) field else true
        set(value) {
            field = value
            _hasCcEnableArenas = true
            invalidCache()
        }

    private var _hasObjcClassPrefix = false

    /**
     * Field 36, a string written with tag 290, which is (36 << 3) | 2.
     */
    override var objcClassPrefix: String = ""
        get() = if (_hasObjcClassPrefix) field else ""
        set(value) {
            field = value
            _hasObjcClassPrefix = true
            invalidCache()
        }

    private var _hasCsharpNamespace = false

    /**
     * Field 37, a string written with tag 298, which is (37 << 3) | 2.
     */
    override var csharpNamespace: String = ""
        get() = if (_hasCsharpNamespace) field else ""
        set(value) {
            field = value
            _hasCsharpNamespace = true
            invalidCache()
        }

    private var _hasSwiftPrefix = false

    /**
     * Field 39, a string written with tag 314, which is (39 << 3) | 2.
     */
    override var swiftPrefix: String = ""
        get() = if (_hasSwiftPrefix) field else ""
        set(value) {
            field = value
            _hasSwiftPrefix = true
            invalidCache()
        }

    private var _hasPhpClassPrefix = false

    /**
     * Field 40, a string written with tag 322, which is (40 << 3) | 2.
     */
    override var phpClassPrefix: String = ""
        get() = if (_hasPhpClassPrefix) field else ""
        set(value) {
            field = value
            _hasPhpClassPrefix = true
            invalidCache()
        }

    private var _hasPhpNamespace = false

    /**
     * Field 41, a string written with tag 330, which is (41 << 3) | 2.
     */
    override var phpNamespace: String = ""
        get() = if (_hasPhpNamespace) field else ""
        set(value) {
            field = value
            _hasPhpNamespace = true
            invalidCache()
        }

    private var _hasPhpMetadataNamespace = false

    /**
     * Field 44, a string written with tag 354, which is (44 << 3) | 2.
     */
    override var phpMetadataNamespace: String = ""
        get() = if (_hasPhpMetadataNamespace) field else ""
        set(value) {
            field = value
            _hasPhpMetadataNamespace = true
            invalidCache()
        }

    private var _hasRubyPackage = false

    /**
     * Field 45, a string written with tag 362, which is (45 << 3) | 2.
     */
    override var rubyPackage: String = ""
        get() = if (_hasRubyPackage) field else ""
        set(value) {
            field = value
            _hasRubyPackage = true
            invalidCache()
        }

    /**
     * Field 999, repeated. Unlike the singular options it has no flag: it is present when the list
     * is non-empty.
     */
    override val uninterpretedOption: MutableList<UninterpretedOption> = mutableListOf()

    /**
     * Reports the flag only, so an option set to its default still returns true.
     */
    override fun hasJavaPackage(): Boolean = _hasJavaPackage

    /**
     * Returns null when the option is unset, so null means nothing was cleared. Otherwise it
     * returns the value that was set, which may itself be the empty string.
     */
    override fun clearJavaPackage(): String? {
        if (!_hasJavaPackage) {
            return null
        }

        val old = javaPackage
        // This goes through the setter, which raises the flag again and invalidates. The flag is
        // lowered only on the next line, and swapping the two steps would leave the option
        // reported as present.
        javaPackage = ""
        _hasJavaPackage = false
        invalidCache()
        return old
    }

    override fun hasJavaOuterClassname(): Boolean = _hasJavaOuterClassname

    override fun clearJavaOuterClassname(): String? {
        if (!_hasJavaOuterClassname) {
            return null
        }

        val old = javaOuterClassname
        javaOuterClassname = ""
        _hasJavaOuterClassname = false
        invalidCache()
        return old
    }

    override fun hasJavaMultipleFiles(): Boolean = _hasJavaMultipleFiles

    /**
     * The Boolean? result lets a caller tell an unset option (null) from one that was cleared
     * while holding false.
     */
    override fun clearJavaMultipleFiles(): Boolean? {
        if (!_hasJavaMultipleFiles) {
            return null
        }

        val old = javaMultipleFiles
        javaMultipleFiles = false
        _hasJavaMultipleFiles = false
        invalidCache()
        return old
    }

    override fun hasJavaGenerateEqualsAndHash(): Boolean = _hasJavaGenerateEqualsAndHash

    override fun clearJavaGenerateEqualsAndHash(): Boolean? {
        if (!_hasJavaGenerateEqualsAndHash) {
            return null
        }

        val old = javaGenerateEqualsAndHash
        javaGenerateEqualsAndHash = false
        _hasJavaGenerateEqualsAndHash = false
        invalidCache()
        return old
    }

    override fun hasJavaStringCheckUtf8(): Boolean = _hasJavaStringCheckUtf8

    override fun clearJavaStringCheckUtf8(): Boolean? {
        if (!_hasJavaStringCheckUtf8) {
            return null
        }

        val old = javaStringCheckUtf8
        javaStringCheckUtf8 = false
        _hasJavaStringCheckUtf8 = false
        invalidCache()
        return old
    }

    override fun hasOptimizeFor(): Boolean = _hasOptimizeFor

    /**
     * Returns the enum that had been set, or null if optimizeFor was never set, even though the
     * getter reads SPEED in that case.
     */
    override fun clearOptimizeFor(): FileOptions.OptimizeMode? {
        if (!_hasOptimizeFor) {
            return null
        }

        val old = optimizeFor
        optimizeFor = FileOptions.OptimizeMode.SPEED
        _hasOptimizeFor = false
        invalidCache()
        return old
    }

    override fun hasGoPackage(): Boolean = _hasGoPackage

    override fun clearGoPackage(): String? {
        if (!_hasGoPackage) {
            return null
        }

        val old = goPackage
        goPackage = ""
        _hasGoPackage = false
        invalidCache()
        return old
    }

    override fun hasCcGenericServices(): Boolean = _hasCcGenericServices

    override fun clearCcGenericServices(): Boolean? {
        if (!_hasCcGenericServices) {
            return null
        }

        val old = ccGenericServices
        ccGenericServices = false
        _hasCcGenericServices = false
        invalidCache()
        return old
    }

    override fun hasJavaGenericServices(): Boolean = _hasJavaGenericServices

    override fun clearJavaGenericServices(): Boolean? {
        if (!_hasJavaGenericServices) {
            return null
        }

        val old = javaGenericServices
        javaGenericServices = false
        _hasJavaGenericServices = false
        invalidCache()
        return old
    }

    override fun hasPyGenericServices(): Boolean = _hasPyGenericServices

    override fun clearPyGenericServices(): Boolean? {
        if (!_hasPyGenericServices) {
            return null
        }

        val old = pyGenericServices
        pyGenericServices = false
        _hasPyGenericServices = false
        invalidCache()
        return old
    }

    override fun hasPhpGenericServices(): Boolean = _hasPhpGenericServices

    override fun clearPhpGenericServices(): Boolean? {
        if (!_hasPhpGenericServices) {
            return null
        }

        val old = phpGenericServices
        phpGenericServices = false
        _hasPhpGenericServices = false
        invalidCache()
        return old
    }

    override fun hasDeprecated(): Boolean = _hasDeprecated

    override fun clearDeprecated(): Boolean? {
        if (!_hasDeprecated) {
            return null
        }

        val old = deprecated
        deprecated = false
        _hasDeprecated = false
        invalidCache()
        return old
    }

    override fun hasCcEnableArenas(): Boolean = _hasCcEnableArenas

    override fun clearCcEnableArenas(): Boolean? {
        if (!_hasCcEnableArenas) {
            return null
        }

        val old = ccEnableArenas
        // Restores true, the value the getter reports while unset.
        ccEnableArenas = true
        _hasCcEnableArenas = false
        invalidCache()
        return old
    }

    override fun hasObjcClassPrefix(): Boolean = _hasObjcClassPrefix

    override fun clearObjcClassPrefix(): String? {
        if (!_hasObjcClassPrefix) {
            return null
        }

        val old = objcClassPrefix
        objcClassPrefix = ""
        _hasObjcClassPrefix = false
        invalidCache()
        return old
    }

    override fun hasCsharpNamespace(): Boolean = _hasCsharpNamespace

    override fun clearCsharpNamespace(): String? {
        if (!_hasCsharpNamespace) {
            return null
        }

        val old = csharpNamespace
        csharpNamespace = ""
        _hasCsharpNamespace = false
        invalidCache()
        return old
    }

    override fun hasSwiftPrefix(): Boolean = _hasSwiftPrefix

    override fun clearSwiftPrefix(): String? {
        if (!_hasSwiftPrefix) {
            return null
        }

        val old = swiftPrefix
        swiftPrefix = ""
        _hasSwiftPrefix = false
        invalidCache()
        return old
    }

    override fun hasPhpClassPrefix(): Boolean = _hasPhpClassPrefix

    override fun clearPhpClassPrefix(): String? {
        if (!_hasPhpClassPrefix) {
            return null
        }

        val old = phpClassPrefix
        phpClassPrefix = ""
        _hasPhpClassPrefix = false
        invalidCache()
        return old
    }

    override fun hasPhpNamespace(): Boolean = _hasPhpNamespace

    override fun clearPhpNamespace(): String? {
        if (!_hasPhpNamespace) {
            return null
        }

        val old = phpNamespace
        phpNamespace = ""
        _hasPhpNamespace = false
        invalidCache()
        return old
    }

    override fun hasPhpMetadataNamespace(): Boolean = _hasPhpMetadataNamespace

    override fun clearPhpMetadataNamespace(): String? {
        if (!_hasPhpMetadataNamespace) {
            return null
        }

        val old = phpMetadataNamespace
        phpMetadataNamespace = ""
        _hasPhpMetadataNamespace = false
        invalidCache()
        return old
    }

    override fun hasRubyPackage(): Boolean = _hasRubyPackage

    override fun clearRubyPackage(): String? {
        if (!_hasRubyPackage) {
            return null
        }

        val old = rubyPackage
        rubyPackage = ""
        _hasRubyPackage = false
        invalidCache()
        return old
    }

    override fun hasUninterpretedOption(): Boolean = uninterpretedOption.isNotEmpty()

    /**
     * The returned list is a copy made before clearing, so it keeps the old elements. It is never
     * null, and an empty field yields an empty list.
     */
    override fun clearUninterpretedOption(): MutableList<UninterpretedOption> {
        val old = uninterpretedOption.toMutableList()
        uninterpretedOption.clear()
        invalidCache()
        return old
    }

    /**
     * Null is a no-op. Each singular option is copied only when other has it set, so options unset
     * in other never overwrite this one. An option that other set to its default does overwrite:
     * an explicit false in other.javaMultipleFiles replaces a true here. Copies go through the
     * setters, so the copied options become present.
     */
    override fun mergeWith(other: FileOptions?) {
        if (other == null) return

        if (other.hasJavaPackage()) {
            javaPackage = other.javaPackage
        }
        if (other.hasJavaOuterClassname()) {
            javaOuterClassname = other.javaOuterClassname
        }
        if (other.hasJavaMultipleFiles()) {
            javaMultipleFiles = other.javaMultipleFiles
        }
        if (other.hasJavaGenerateEqualsAndHash()) {
            javaGenerateEqualsAndHash = other.javaGenerateEqualsAndHash
        }
        if (other.hasJavaStringCheckUtf8()) {
            javaStringCheckUtf8 = other.javaStringCheckUtf8
        }
        if (other.hasOptimizeFor()) {
            optimizeFor = other.optimizeFor
        }
        if (other.hasGoPackage()) {
            goPackage = other.goPackage
        }
        if (other.hasCcGenericServices()) {
            ccGenericServices = other.ccGenericServices
        }
        if (other.hasJavaGenericServices()) {
            javaGenericServices = other.javaGenericServices
        }
        if (other.hasPyGenericServices()) {
            pyGenericServices = other.pyGenericServices
        }
        if (other.hasPhpGenericServices()) {
            phpGenericServices = other.phpGenericServices
        }
        if (other.hasDeprecated()) {
            deprecated = other.deprecated
        }
        // Because only presence is checked, other's ccEnableArenas is copied even when it holds
        // true, its default, and it then marks this option present.
        if (other.hasCcEnableArenas()) {
            ccEnableArenas = other.ccEnableArenas
        }
        if (other.hasObjcClassPrefix()) {
            objcClassPrefix = other.objcClassPrefix
        }
        if (other.hasCsharpNamespace()) {
            csharpNamespace = other.csharpNamespace
        }
        if (other.hasSwiftPrefix()) {
            swiftPrefix = other.swiftPrefix
        }
        if (other.hasPhpClassPrefix()) {
            phpClassPrefix = other.phpClassPrefix
        }
        if (other.hasPhpNamespace()) {
            phpNamespace = other.phpNamespace
        }
        if (other.hasPhpMetadataNamespace()) {
            phpMetadataNamespace = other.phpMetadataNamespace
        }
        if (other.hasRubyPackage()) {
            rubyPackage = other.rubyPackage
        }
        // Repeated options and unknown fields are appended after the existing ones, never
        // replaced.
        uninterpretedOption += other.uninterpretedOption
        unknownFields() += other.unknownFields()
    }

    /**
     * The result is built from a clone, so this message is not changed. A null other gives a plain
     * copy.
     */
    override fun unionOf(other: FileOptions?): FileOptions {
        val message = cloneMutable()
        if (other != null) message.mergeWith(other)
        return message
    }

    override fun clone(): FileOptions = cloneMutable()

    @InternalProtoApi
    override fun cloneMutable(): MutableFileOptions {
        // Merging into a new instance copies exactly the present options, together with their
        // presence, and gives the copy its own uninterpretedOption list.
        val message = FileOptionsImpl()
        message.mergeWith(this)
        return message
    }

    /**
     * Each clear call is a no-op for an option already unset, so this works from any state. It
     * also drops extension and unknown fields, which the per-option clears leave alone.
     */
    override fun clear() {
        clearJavaPackage()
        clearJavaOuterClassname()
        clearJavaMultipleFiles()
        clearJavaGenerateEqualsAndHash()
        clearJavaStringCheckUtf8()
        clearOptimizeFor()
        clearGoPackage()
        clearCcGenericServices()
        clearJavaGenericServices()
        clearPyGenericServices()
        clearPhpGenericServices()
        clearDeprecated()
        clearCcEnableArenas()
        clearObjcClassPrefix()
        clearCsharpNamespace()
        clearSwiftPrefix()
        clearPhpClassPrefix()
        clearPhpNamespace()
        clearPhpMetadataNamespace()
        clearRubyPackage()
        clearUninterpretedOption()
        clearAllFieldInExtensions()
        unknownFields().clear()
        invalidCache()
    }

    /**
     * Accepts both the camelCase property name and the snake_case name; deprecated is spelled the
     * same in both. Returns whatever the matching clear method returns, which is null for an unset
     * option. Any other name goes to clearFieldInExtensions.
     */
    override fun clearFieldInCurrent(fieldName: String): Any? = when (fieldName) {
        "javaPackage", "java_package" -> clearJavaPackage()
        "javaOuterClassname", "java_outer_classname" -> clearJavaOuterClassname()
        "javaMultipleFiles", "java_multiple_files" -> clearJavaMultipleFiles()
        "javaGenerateEqualsAndHash", "java_generate_equals_and_hash" -> clearJavaGenerateEqualsAndHash()
        "javaStringCheckUtf8", "java_string_check_utf8" -> clearJavaStringCheckUtf8()
        "optimizeFor", "optimize_for" -> clearOptimizeFor()
        "goPackage", "go_package" -> clearGoPackage()
        "ccGenericServices", "cc_generic_services" -> clearCcGenericServices()
        "javaGenericServices", "java_generic_services" -> clearJavaGenericServices()
        "pyGenericServices", "py_generic_services" -> clearPyGenericServices()
        "phpGenericServices", "php_generic_services" -> clearPhpGenericServices()
        "deprecated" -> clearDeprecated()
        "ccEnableArenas", "cc_enable_arenas" -> clearCcEnableArenas()
        "objcClassPrefix", "objc_class_prefix" -> clearObjcClassPrefix()
        "csharpNamespace", "csharp_namespace" -> clearCsharpNamespace()
        "swiftPrefix", "swift_prefix" -> clearSwiftPrefix()
        "phpClassPrefix", "php_class_prefix" -> clearPhpClassPrefix()
        "phpNamespace", "php_namespace" -> clearPhpNamespace()
        "phpMetadataNamespace", "php_metadata_namespace" -> clearPhpMetadataNamespace()
        "rubyPackage", "ruby_package" -> clearRubyPackage()
        "uninterpretedOption", "uninterpreted_option" -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldName)
    }

    /**
     * Branches follow declaration order, not numeric order, which does not matter in a when.
     * Numbers without a branch are handled as extensions.
     */
    override fun clear(fieldNumber: Int): Any? = when (fieldNumber) {
        1 -> clearJavaPackage()
        8 -> clearJavaOuterClassname()
        10 -> clearJavaMultipleFiles()
        20 -> clearJavaGenerateEqualsAndHash()
        27 -> clearJavaStringCheckUtf8()
        9 -> clearOptimizeFor()
        11 -> clearGoPackage()
        16 -> clearCcGenericServices()
        17 -> clearJavaGenericServices()
        18 -> clearPyGenericServices()
        42 -> clearPhpGenericServices()
        23 -> clearDeprecated()
        31 -> clearCcEnableArenas()
        36 -> clearObjcClassPrefix()
        37 -> clearCsharpNamespace()
        39 -> clearSwiftPrefix()
        40 -> clearPhpClassPrefix()
        41 -> clearPhpNamespace()
        44 -> clearPhpMetadataNamespace()
        45 -> clearRubyPackage()
        999 -> clearUninterpretedOption()
        else -> clearFieldInExtensions(fieldNumber)
    }

    /**
     * Returns the getter's value, so an unset option yields its default rather than null;
     * hasFieldInCurrent tells the two apart. uninterpretedOption comes back as the live list.
     */
    override fun <T> getFieldInCurrent(fieldName: String): T = when (fieldName) {
        "javaPackage", "java_package" -> javaPackage
        "javaOuterClassname", "java_outer_classname" -> javaOuterClassname
        "javaMultipleFiles", "java_multiple_files" -> javaMultipleFiles
        "javaGenerateEqualsAndHash", "java_generate_equals_and_hash" -> javaGenerateEqualsAndHash
        "javaStringCheckUtf8", "java_string_check_utf8" -> javaStringCheckUtf8
        "optimizeFor", "optimize_for" -> optimizeFor
        "goPackage", "go_package" -> goPackage
        "ccGenericServices", "cc_generic_services" -> ccGenericServices
        "javaGenericServices", "java_generic_services" -> javaGenericServices
        "pyGenericServices", "py_generic_services" -> pyGenericServices
        "phpGenericServices", "php_generic_services" -> phpGenericServices
        "deprecated" -> deprecated
        "ccEnableArenas", "cc_enable_arenas" -> ccEnableArenas
        "objcClassPrefix", "objc_class_prefix" -> objcClassPrefix
        "csharpNamespace", "csharp_namespace" -> csharpNamespace
        "swiftPrefix", "swift_prefix" -> swiftPrefix
        "phpClassPrefix", "php_class_prefix" -> phpClassPrefix
        "phpNamespace", "php_namespace" -> phpNamespace
        "phpMetadataNamespace", "php_metadata_namespace" -> phpMetadataNamespace
        "rubyPackage", "ruby_package" -> rubyPackage
        "uninterpretedOption", "uninterpreted_option" -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldName)
    } as T

    /**
     * Uses the same numbers as clear(fieldNumber), so get(9) returns optimizeFor, which is SPEED
     * when unset. The cast to T is unchecked and fails only where the caller uses the value.
     */
    override fun <T> get(fieldNumber: Int): T = when (fieldNumber) {
        1 -> javaPackage
        8 -> javaOuterClassname
        10 -> javaMultipleFiles
        20 -> javaGenerateEqualsAndHash
        27 -> javaStringCheckUtf8
        9 -> optimizeFor
        11 -> goPackage
        16 -> ccGenericServices
        17 -> javaGenericServices
        18 -> pyGenericServices
        42 -> phpGenericServices
        23 -> deprecated
        31 -> ccEnableArenas
        36 -> objcClassPrefix
        37 -> csharpNamespace
        39 -> swiftPrefix
        40 -> phpClassPrefix
        41 -> phpNamespace
        44 -> phpMetadataNamespace
        45 -> rubyPackage
        999 -> uninterpretedOption
        else -> getFieldInExtensions<T>(fieldNumber)
    } as T

    /**
     * Returns properties declared on the FileOptions type rather than on this class. Unmatched
     * names defer to getPropertyInExtensions, and the nullable result type allows null.
     */
    override fun getProperty(fieldName: String): KProperty<*>? = when (fieldName) {
        "javaPackage", "java_package" -> FileOptions::javaPackage
        "javaOuterClassname", "java_outer_classname" -> FileOptions::javaOuterClassname
        "javaMultipleFiles", "java_multiple_files" -> FileOptions::javaMultipleFiles
        "javaGenerateEqualsAndHash", "java_generate_equals_and_hash" -> FileOptions::javaGenerateEqualsAndHash
        "javaStringCheckUtf8", "java_string_check_utf8" -> FileOptions::javaStringCheckUtf8
        "optimizeFor", "optimize_for" -> FileOptions::optimizeFor
        "goPackage", "go_package" -> FileOptions::goPackage
        "ccGenericServices", "cc_generic_services" -> FileOptions::ccGenericServices
        "javaGenericServices", "java_generic_services" -> FileOptions::javaGenericServices
        "pyGenericServices", "py_generic_services" -> FileOptions::pyGenericServices
        "phpGenericServices", "php_generic_services" -> FileOptions::phpGenericServices
        "deprecated" -> FileOptions::deprecated
        "ccEnableArenas", "cc_enable_arenas" -> FileOptions::ccEnableArenas
        "objcClassPrefix", "objc_class_prefix" -> FileOptions::objcClassPrefix
        "csharpNamespace", "csharp_namespace" -> FileOptions::csharpNamespace
        "swiftPrefix", "swift_prefix" -> FileOptions::swiftPrefix
        "phpClassPrefix", "php_class_prefix" -> FileOptions::phpClassPrefix
        "phpNamespace", "php_namespace" -> FileOptions::phpNamespace
        "phpMetadataNamespace", "php_metadata_namespace" -> FileOptions::phpMetadataNamespace
        "rubyPackage", "ruby_package" -> FileOptions::rubyPackage
        "uninterpretedOption", "uninterpreted_option" -> FileOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldName)
    }

    /**
     * Number-keyed counterpart of the name lookup above, using the same numbers as clear and get.
     */
    override fun getProperty(fieldNumber: Int): KProperty<*>? = when (fieldNumber) {
        1 -> FileOptions::javaPackage
        8 -> FileOptions::javaOuterClassname
        10 -> FileOptions::javaMultipleFiles
        20 -> FileOptions::javaGenerateEqualsAndHash
        27 -> FileOptions::javaStringCheckUtf8
        9 -> FileOptions::optimizeFor
        11 -> FileOptions::goPackage
        16 -> FileOptions::ccGenericServices
        17 -> FileOptions::javaGenericServices
        18 -> FileOptions::pyGenericServices
        42 -> FileOptions::phpGenericServices
        23 -> FileOptions::deprecated
        31 -> FileOptions::ccEnableArenas
        36 -> FileOptions::objcClassPrefix
        37 -> FileOptions::csharpNamespace
        39 -> FileOptions::swiftPrefix
        40 -> FileOptions::phpClassPrefix
        41 -> FileOptions::phpNamespace
        44 -> FileOptions::phpMetadataNamespace
        45 -> FileOptions::rubyPackage
        999 -> FileOptions::uninterpretedOption
        else -> getPropertyInExtensions(fieldNumber)
    }

    /**
     * Each value is cast to the option's type before the setter runs, so a wrong type throws
     * ClassCastException and leaves that option as it was. A successful set marks the option
     * present, even when the value equals the default.
     */
    override fun <T> setFieldInCurrent(fieldName: String, value: T) {
        when (fieldName) {
            "javaPackage", "java_package" -> this.javaPackage = value as String
            "javaOuterClassname", "java_outer_classname" -> this.javaOuterClassname = value as String
            "javaMultipleFiles", "java_multiple_files" -> this.javaMultipleFiles = value as Boolean
            "javaGenerateEqualsAndHash", "java_generate_equals_and_hash" -> this.javaGenerateEqualsAndHash = value as Boolean
            "javaStringCheckUtf8", "java_string_check_utf8" -> this.javaStringCheckUtf8 = value as Boolean
            "optimizeFor", "optimize_for" -> this.optimizeFor = value as FileOptions.OptimizeMode
            "goPackage", "go_package" -> this.goPackage = value as String
            "ccGenericServices", "cc_generic_services" -> this.ccGenericServices = value as Boolean
            "javaGenericServices", "java_generic_services" -> this.javaGenericServices = value as Boolean
            "pyGenericServices", "py_generic_services" -> this.pyGenericServices = value as Boolean
            "phpGenericServices", "php_generic_services" -> this.phpGenericServices = value as Boolean
            "deprecated" -> this.deprecated = value as Boolean
            "ccEnableArenas", "cc_enable_arenas" -> this.ccEnableArenas = value as Boolean
            "objcClassPrefix", "objc_class_prefix" -> this.objcClassPrefix = value as String
            "csharpNamespace", "csharp_namespace" -> this.csharpNamespace = value as String
            "swiftPrefix", "swift_prefix" -> this.swiftPrefix = value as String
            "phpClassPrefix", "php_class_prefix" -> this.phpClassPrefix = value as String
            "phpNamespace", "php_namespace" -> this.phpNamespace = value as String
            "phpMetadataNamespace", "php_metadata_namespace" -> this.phpMetadataNamespace = value as String
            "rubyPackage", "ruby_package" -> this.rubyPackage = value as String
            "uninterpretedOption", "uninterpreted_option" -> {
                        // The list is refilled in place rather than replaced, so it stays the same
                        // instance that the getters handed out.
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldName, value)
        }
    }

    /**
     * Same casts and effects as setFieldInCurrent, keyed by field number. For example, set(31,
     * false) makes ccEnableArenas present and false.
     */
    override fun <T> set(fieldNumber: Int, value: T) {
        when (fieldNumber) {
            1 -> this.javaPackage = value as String
            8 -> this.javaOuterClassname = value as String
            10 -> this.javaMultipleFiles = value as Boolean
            20 -> this.javaGenerateEqualsAndHash = value as Boolean
            27 -> this.javaStringCheckUtf8 = value as Boolean
            9 -> this.optimizeFor = value as FileOptions.OptimizeMode
            11 -> this.goPackage = value as String
            16 -> this.ccGenericServices = value as Boolean
            17 -> this.javaGenericServices = value as Boolean
            18 -> this.pyGenericServices = value as Boolean
            42 -> this.phpGenericServices = value as Boolean
            23 -> this.deprecated = value as Boolean
            31 -> this.ccEnableArenas = value as Boolean
            36 -> this.objcClassPrefix = value as String
            37 -> this.csharpNamespace = value as String
            39 -> this.swiftPrefix = value as String
            40 -> this.phpClassPrefix = value as String
            41 -> this.phpNamespace = value as String
            44 -> this.phpMetadataNamespace = value as String
            45 -> this.rubyPackage = value as String
            999 -> {
                        this.uninterpretedOption.clear()
                        this.uninterpretedOption += value as List<UninterpretedOption>
                    }
            else -> setFieldInExtensions(fieldNumber, value)
        }
    }

    /**
     * For singular options this is the presence flag, not a comparison with the default. For
     * uninterpretedOption it is whether the list has any elements.
     */
    override fun hasFieldInCurrent(fieldName: String): Boolean = when (fieldName) {
        "javaPackage", "java_package" -> hasJavaPackage()
        "javaOuterClassname", "java_outer_classname" -> hasJavaOuterClassname()
        "javaMultipleFiles", "java_multiple_files" -> hasJavaMultipleFiles()
        "javaGenerateEqualsAndHash", "java_generate_equals_and_hash" -> hasJavaGenerateEqualsAndHash()
        "javaStringCheckUtf8", "java_string_check_utf8" -> hasJavaStringCheckUtf8()
        "optimizeFor", "optimize_for" -> hasOptimizeFor()
        "goPackage", "go_package" -> hasGoPackage()
        "ccGenericServices", "cc_generic_services" -> hasCcGenericServices()
        "javaGenericServices", "java_generic_services" -> hasJavaGenericServices()
        "pyGenericServices", "py_generic_services" -> hasPyGenericServices()
        "phpGenericServices", "php_generic_services" -> hasPhpGenericServices()
        "deprecated" -> hasDeprecated()
        "ccEnableArenas", "cc_enable_arenas" -> hasCcEnableArenas()
        "objcClassPrefix", "objc_class_prefix" -> hasObjcClassPrefix()
        "csharpNamespace", "csharp_namespace" -> hasCsharpNamespace()
        "swiftPrefix", "swift_prefix" -> hasSwiftPrefix()
        "phpClassPrefix", "php_class_prefix" -> hasPhpClassPrefix()
        "phpNamespace", "php_namespace" -> hasPhpNamespace()
        "phpMetadataNamespace", "php_metadata_namespace" -> hasPhpMetadataNamespace()
        "rubyPackage", "ruby_package" -> hasRubyPackage()
        "uninterpretedOption", "uninterpreted_option" -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldName)
    }

    /**
     * Numeric form of hasFieldInCurrent. Numbers not listed are passed to hasFieldInExtensions.
     */
    override fun has(fieldNumber: Int): Boolean = when (fieldNumber) {
        1 -> hasJavaPackage()
        8 -> hasJavaOuterClassname()
        10 -> hasJavaMultipleFiles()
        20 -> hasJavaGenerateEqualsAndHash()
        27 -> hasJavaStringCheckUtf8()
        9 -> hasOptimizeFor()
        11 -> hasGoPackage()
        16 -> hasCcGenericServices()
        17 -> hasJavaGenericServices()
        18 -> hasPyGenericServices()
        42 -> hasPhpGenericServices()
        23 -> hasDeprecated()
        31 -> hasCcEnableArenas()
        36 -> hasObjcClassPrefix()
        37 -> hasCsharpNamespace()
        39 -> hasSwiftPrefix()
        40 -> hasPhpClassPrefix()
        41 -> hasPhpNamespace()
        44 -> hasPhpMetadataNamespace()
        45 -> hasRubyPackage()
        999 -> hasUninterpretedOption()
        else -> hasFieldInExtensions(fieldNumber)
    }

    /**
     * Two messages are equal only if each option is set in both or in neither, and values are
     * compared only where the option is set. An option explicitly set to its default therefore
     * differs from an unset one, for example javaPackage assigned the empty string against a new
     * message. Extension and unknown fields are not compared here.
     */
    override fun equals(other: FileOptions): Boolean {
        if (hasJavaPackage() != other.hasJavaPackage()) return false
        if (hasJavaPackage() && javaPackage != other.javaPackage) return false
        if (hasJavaOuterClassname() != other.hasJavaOuterClassname()) return false
        if (hasJavaOuterClassname() && javaOuterClassname != other.javaOuterClassname) return false
        if (hasJavaMultipleFiles() != other.hasJavaMultipleFiles()) return false
        if (hasJavaMultipleFiles() && javaMultipleFiles != other.javaMultipleFiles) return false
        if (hasJavaGenerateEqualsAndHash() != other.hasJavaGenerateEqualsAndHash()) return false
        if (hasJavaGenerateEqualsAndHash() && javaGenerateEqualsAndHash != other.javaGenerateEqualsAndHash) return false
        if (hasJavaStringCheckUtf8() != other.hasJavaStringCheckUtf8()) return false
        if (hasJavaStringCheckUtf8() && javaStringCheckUtf8 != other.javaStringCheckUtf8) return false
        if (hasOptimizeFor() != other.hasOptimizeFor()) return false
        if (hasOptimizeFor() && optimizeFor != other.optimizeFor) return false
        if (hasGoPackage() != other.hasGoPackage()) return false
        if (hasGoPackage() && goPackage != other.goPackage) return false
        if (hasCcGenericServices() != other.hasCcGenericServices()) return false
        if (hasCcGenericServices() && ccGenericServices != other.ccGenericServices) return false
        if (hasJavaGenericServices() != other.hasJavaGenericServices()) return false
        if (hasJavaGenericServices() && javaGenericServices != other.javaGenericServices) return false
        if (hasPyGenericServices() != other.hasPyGenericServices()) return false
        if (hasPyGenericServices() && pyGenericServices != other.pyGenericServices) return false
        if (hasPhpGenericServices() != other.hasPhpGenericServices()) return false
        if (hasPhpGenericServices() && phpGenericServices != other.phpGenericServices) return false
        if (hasDeprecated() != other.hasDeprecated()) return false
        if (hasDeprecated() && deprecated != other.deprecated) return false
        if (hasCcEnableArenas() != other.hasCcEnableArenas()) return false
        if (hasCcEnableArenas() && ccEnableArenas != other.ccEnableArenas) return false
        if (hasObjcClassPrefix() != other.hasObjcClassPrefix()) return false
        if (hasObjcClassPrefix() && objcClassPrefix != other.objcClassPrefix) return false
        if (hasCsharpNamespace() != other.hasCsharpNamespace()) return false
        if (hasCsharpNamespace() && csharpNamespace != other.csharpNamespace) return false
        if (hasSwiftPrefix() != other.hasSwiftPrefix()) return false
        if (hasSwiftPrefix() && swiftPrefix != other.swiftPrefix) return false
        if (hasPhpClassPrefix() != other.hasPhpClassPrefix()) return false
        if (hasPhpClassPrefix() && phpClassPrefix != other.phpClassPrefix) return false
        if (hasPhpNamespace() != other.hasPhpNamespace()) return false
        if (hasPhpNamespace() && phpNamespace != other.phpNamespace) return false
        if (hasPhpMetadataNamespace() != other.hasPhpMetadataNamespace()) return false
        if (hasPhpMetadataNamespace() && phpMetadataNamespace != other.phpMetadataNamespace) return false
        if (hasRubyPackage() != other.hasRubyPackage()) return false
        if (hasRubyPackage() && rubyPackage != other.rubyPackage) return false
        // The repeated list is compared last, using contentEquals.
        if (!uninterpretedOption.contentEquals(other.uninterpretedOption)) return false
        return true
    }

    /**
     * Only present options are mixed in: result*37 plus the field number, then result*31 plus the
     * value's hash, so equal values in different fields hash differently. With only deprecated set
     * to true, the result is (c*37+23)*31+1231, where c is the class hash and 1231 is the hash of
     * Boolean true. Int overflow wraps. A message with nothing set hashes to c.
     */
    override fun computeHashCode(): Int {
        var result = javaClass.hashCode()
        if (hasJavaPackage()) {
            result = result * 37 + 1
            result = result * 31 + javaPackage.hashCode()
        }
        if (hasJavaOuterClassname()) {
            result = result * 37 + 8
            result = result * 31 + javaOuterClassname.hashCode()
        }
        if (hasJavaMultipleFiles()) {
            result = result * 37 + 10
            result = result * 31 + javaMultipleFiles.hashCode()
        }
        if (hasJavaGenerateEqualsAndHash()) {
            result = result * 37 + 20
            result = result * 31 + javaGenerateEqualsAndHash.hashCode()
        }
        if (hasJavaStringCheckUtf8()) {
            result = result * 37 + 27
            result = result * 31 + javaStringCheckUtf8.hashCode()
        }
        if (hasOptimizeFor()) {
            result = result * 37 + 9
            result = result * 31 + optimizeFor.hashCode()
        }
        if (hasGoPackage()) {
            result = result * 37 + 11
            result = result * 31 + goPackage.hashCode()
        }
        if (hasCcGenericServices()) {
            result = result * 37 + 16
            result = result * 31 + ccGenericServices.hashCode()
        }
        if (hasJavaGenericServices()) {
            result = result * 37 + 17
            result = result * 31 + javaGenericServices.hashCode()
        }
        if (hasPyGenericServices()) {
            result = result * 37 + 18
            result = result * 31 + pyGenericServices.hashCode()
        }
        if (hasPhpGenericServices()) {
            result = result * 37 + 42
            result = result * 31 + phpGenericServices.hashCode()
        }
        if (hasDeprecated()) {
            result = result * 37 + 23
            result = result * 31 + deprecated.hashCode()
        }
        if (hasCcEnableArenas()) {
            result = result * 37 + 31
            result = result * 31 + ccEnableArenas.hashCode()
        }
        if (hasObjcClassPrefix()) {
            result = result * 37 + 36
            result = result * 31 + objcClassPrefix.hashCode()
        }
        if (hasCsharpNamespace()) {
            result = result * 37 + 37
            result = result * 31 + csharpNamespace.hashCode()
        }
        if (hasSwiftPrefix()) {
            result = result * 37 + 39
            result = result * 31 + swiftPrefix.hashCode()
        }
        if (hasPhpClassPrefix()) {
            result = result * 37 + 40
            result = result * 31 + phpClassPrefix.hashCode()
        }
        if (hasPhpNamespace()) {
            result = result * 37 + 41
            result = result * 31 + phpNamespace.hashCode()
        }
        if (hasPhpMetadataNamespace()) {
            result = result * 37 + 44
            result = result * 31 + phpMetadataNamespace.hashCode()
        }
        if (hasRubyPackage()) {
            result = result * 37 + 45
            result = result * 31 + rubyPackage.hashCode()
        }
        // Each element adds its own pair of steps, so both the count and the order of elements
        // affect the hash.
        for (item in uninterpretedOption) {
            result = result * 37 + 999
            result = result * 31 + item.hashCode()
        }
        return result
    }

    /**
     * Only present options are written, in declaration order rather than by field number, so field
     * 27 comes before 9. An option set to its default is still written. Each tag is the field
     * number shifted left by 3, plus 2 for strings and nested messages.
     */
    override fun writeFields(writer: Writer) {
        if (hasJavaPackage()) {
            writer.tag(10).string(javaPackage)
        }
        if (hasJavaOuterClassname()) {
            writer.tag(66).string(javaOuterClassname)
        }
        if (hasJavaMultipleFiles()) {
            writer.tag(80).bool(javaMultipleFiles)
        }
        if (hasJavaGenerateEqualsAndHash()) {
            writer.tag(160).bool(javaGenerateEqualsAndHash)
        }
        if (hasJavaStringCheckUtf8()) {
            writer.tag(216).bool(javaStringCheckUtf8)
        }
        if (hasOptimizeFor()) {
            // The enum is written as its number, encoded as an int32 under tag 72.
            writer.tag(72).int32(optimizeFor.number)
        }
        if (hasGoPackage()) {
            writer.tag(90).string(goPackage)
        }
        if (hasCcGenericServices()) {
            writer.tag(128).bool(ccGenericServices)
        }
        if (hasJavaGenericServices()) {
            writer.tag(136).bool(javaGenericServices)
        }
        if (hasPyGenericServices()) {
            writer.tag(144).bool(pyGenericServices)
        }
        if (hasPhpGenericServices()) {
            writer.tag(336).bool(phpGenericServices)
        }
        if (hasDeprecated()) {
            writer.tag(184).bool(deprecated)
        }
        if (hasCcEnableArenas()) {
            writer.tag(248).bool(ccEnableArenas)
        }
        if (hasObjcClassPrefix()) {
            writer.tag(290).string(objcClassPrefix)
        }
        if (hasCsharpNamespace()) {
            writer.tag(298).string(csharpNamespace)
        }
        if (hasSwiftPrefix()) {
            writer.tag(314).string(swiftPrefix)
        }
        if (hasPhpClassPrefix()) {
            writer.tag(322).string(phpClassPrefix)
        }
        if (hasPhpNamespace()) {
            writer.tag(330).string(phpNamespace)
        }
        if (hasPhpMetadataNamespace()) {
            writer.tag(354).string(phpMetadataNamespace)
        }
        if (hasRubyPackage()) {
            writer.tag(362).string(rubyPackage)
        }
        // One length-delimited record per element, in list order, with tag 7994, which is (999 <<
        // 3) | 2.
        for (item in uninterpretedOption) {
            writer.tag(7994).message(item)
        }
    }

    /**
     * Handles one record, given its field number and wire type. It returns true after storing a
     * value and false for any unlisted number, extensions included, so the caller can deal with
     * it. Every store goes through a setter, so decoded options become present.
     */
    @InternalProtoApi
    override fun readField(reader: Reader, field: Int, wire: Int): Boolean {
        when (field) {
            // A second record for this singular string overwrites the first, so the last one wins.
            1 -> this.javaPackage = reader.string()
            8 -> this.javaOuterClassname = reader.string()
            // Boolean and enum options accept either a single varint or the packed form, in which
            // varints sit inside one length-delimited record.
            10 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.javaMultipleFiles = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    // In the packed form a length prefix is followed by values until that many
                    // bytes are consumed. readBytes is a running byte count, so readBytes -
                    // current is the amount of payload read so far. For example, length 3 with
                    // payload 01 00 01 reads three bools and keeps true, the last one, because the
                    // option is singular.
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.javaMultipleFiles = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            20 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.javaGenerateEqualsAndHash = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.javaGenerateEqualsAndHash = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            27 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.javaStringCheckUtf8 = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.javaStringCheckUtf8 = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // The enum is built from the decoded int32. In packed input only the last number is
            // kept.
            9 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.optimizeFor = FileOptions.OptimizeMode(reader.int32())
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.optimizeFor = FileOptions.OptimizeMode(reader.int32())
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // goPackage, field 11, sits among the numeric options because branches follow
            // declaration order.
            11 -> this.goPackage = reader.string()
            16 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.ccGenericServices = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.ccGenericServices = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            17 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.javaGenericServices = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.javaGenericServices = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            18 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.pyGenericServices = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.pyGenericServices = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            42 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.phpGenericServices = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.phpGenericServices = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            23 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.deprecated = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.deprecated = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Decoding stores whatever value is read and raises the flag, so a record carrying
            // false replaces the default of true.
            31 -> {
                if (wire == WireType.VARINT.ordinal) {
                    this.ccEnableArenas = reader.bool()
                } else if (wire == WireType.LENGTH_DELIMITED.ordinal) {
                    val length = reader.int32()
                    val current = reader.readBytes
                    while (length > reader.readBytes - current) {
                        this.ccEnableArenas = reader.bool()
                    }
                } else {
                    throw IllegalStateException("Packed value must be VARINT or LENGTH_DELIMITED wire type.")
                }
            }
            // Fields 36 through 45 are plain strings, read directly as fields 1, 8 and 11 are.
            36 -> this.objcClassPrefix = reader.string()
            37 -> this.csharpNamespace = reader.string()
            39 -> this.swiftPrefix = reader.string()
            40 -> this.phpClassPrefix = reader.string()
            41 -> this.phpNamespace = reader.string()
            44 -> this.phpMetadataNamespace = reader.string()
            45 -> this.rubyPackage = reader.string()
            // Each record becomes a new UninterpretedOption filled through readFrom and appended,
            // so records accumulate in arrival order.
            999 -> this.uninterpretedOption += UninterpretedOption.newMutable().apply { readFrom(reader) }
            else -> return false
        }
        // Reached only by handled fields; every unlisted number has already returned false.
        return true
    }
}
