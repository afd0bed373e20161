// The page script of a sample book: it tells the reader's bridge (Android.showPage,
// showSnip, setPageColor) which section is in view, and answers search(q) with
// Android.populate([{sectionID, caption}]).
function sections() {
    return document.getElementsByTagName('section');
}

function search(q) {
    var found = [], list = sections();
    q = q.toLowerCase();
    for (var i = 0; i < list.length; i++) {
        var text = list[i].textContent, at = text.toLowerCase().indexOf(q);
        if (q && at >= 0) {
            found.push({sectionID: list[i].id, caption: text.substr(Math.max(0, at - 30), 80)});
        }
    }
    Android.populate(JSON.stringify(found));
}

function report() {
    var list = sections(), current = list[0];
    for (var i = 0; i < list.length; i++) {
        if (list[i].getBoundingClientRect().top <= 1) {
            current = list[i];
        }
    }
    Android.showPage(current.id);
    Android.showSnip(current.textContent.substr(0, 80));
    Android.setPageColor(current.getAttribute('data-colour'));
}

window.addEventListener('scroll', report);
window.addEventListener('load', report);
