package unnamed

// 空或只含空白字符
fun CharSequence?.isBlankText(): Boolean = this == null || this.isBlank()
