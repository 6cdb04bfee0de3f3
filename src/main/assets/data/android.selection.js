// Page script for the transcript and dictionary pages: when the reader selects a word (a long
// press selects one), it reports the word to the app through the "TextSelection" JavaScript
// interface that WebViewSelector.attach registers.
(function () {
    var bridge = window.TextSelection;
    if (!bridge || window.__selectionReporting) return;
    window.__selectionReporting = true;

    var timer = null;
    var last = '';

    function report() {
        timer = null;
        var text = String(window.getSelection ? window.getSelection() : '').replace(/\s+/g, ' ').trim();
        if (text === last) return;
        if (text.length === 0) {
            last = '';
            bridge.selectionEnded();
            return;
        }
        if (last.length === 0) bridge.selectionStarted();
        last = text;
        bridge.textSelected(text);
    }

    // Selection handles fire many changes while they are dragged: report once it settles.
    document.addEventListener('selectionchange', function () {
        if (timer) clearTimeout(timer);
        timer = setTimeout(report, 300);
    });
})();
